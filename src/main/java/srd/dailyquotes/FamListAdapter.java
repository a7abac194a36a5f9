/*
 * Shows a list of quotes as rows of quote text and author, and opens PreviewActivity for a tapped
 * quote. The owner supplies a context and a list, and can swap in a new list through updateData.
 * RecyclerView calls onCreateViewHolder to inflate list_row, onBindViewHolder to fill a row from
 * the list, and onClick when a row container is tapped. Each bound QuotePojo goes from the list
 * onto the row's tag, and from there into the Intent extras.
 */
package srd.dailyquotes;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class FamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Only the row container is given this listener. Its tag is the QuotePojo bound in
        // setQuoteData, so a recycled row opens the quote it is showing now.
        if (view instanceof LinearLayout) {
            QuotePojo pojo = (QuotePojo) view.getTag();
            // The activity is started from the context given to the constructor, not from the
            // tapped view; header carries the quote's QUOTE_SCH_DATE.
            Intent in = new Intent(context, PreviewActivity.class);
            in.putExtra("quote", pojo.QUOTE);
            in.putExtra("author", pojo.QUOTE_AUTHOR);
            in.putExtra("aurl", pojo.QUOTE_AUTHOR_URL);
            in.putExtra("header", pojo.QUOTE_SCH_DATE);
            context.startActivity(in);
        }
    }

    /**
     * Inner rather than static, so each holder can register the enclosing adapter as the single
     * click listener that every row shares.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAuthor, tvQuote;
        public LinearLayout llTran;

        public MyViewHolder(View view) {
            super(view);
            llTran = (LinearLayout) view.findViewById(R.id.llTran);
            llTran.setOnClickListener(FamListAdapter.this);
            // This list never fills the time field. INVISIBLE, unlike GONE, keeps its space in
            // list_row, the layout FavListAdapter also fills.
            view.findViewById(R.id.tvTime).setVisibility(View.INVISIBLE);
            tvQuote = (TextView) view.findViewById(R.id.tvQuote);
            tvAuthor = (TextView) view.findViewById(R.id.tvAuthor);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a single view type, every holder comes from onCreateViewHolder as a MyViewHolder,
        // which the cast in onBindViewHolder relies on.
        return 0;
    }

    /**
     * Replaces the list reference rather than its contents and redraws every row, so positions
     * refer to the new list from then on.
     */
    public void updateData(List<QuotePojo> list) {
        this.quoteList = list;
        notifyDataSetChanged();
    }

    private List<QuotePojo> quoteList;
    private Context context;

    public FamListAdapter(Context context, List<QuotePojo> quoteList) {
        this.context = context;
        this.quoteList = quoteList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row, parent, false);
        return new FamListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        FamListAdapter.MyViewHolder h = ((FamListAdapter.MyViewHolder) holder);
        setQuoteData(h, quoteList.get(position));
    }

    private void setQuoteData(FamListAdapter.MyViewHolder h, QuotePojo pojo) {
        h.llTran.setTag(pojo);
        // The author gets a "~ " prefix, so an author X is shown as "~ X".
        h.tvAuthor.setText("~ " + pojo.QUOTE_AUTHOR);
        h.tvQuote.setText(pojo.QUOTE);
    }

    @Override
    public int getItemCount() {
        return quoteList.size();
    }

}
