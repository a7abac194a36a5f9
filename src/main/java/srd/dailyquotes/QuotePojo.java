/*
 * Holds one quote record as public string fields, filled either from the current row of a database
 * cursor or from a short array plus a date.
 */
package srd.dailyquotes;

import android.database.Cursor;

public class QuotePojo {
    public String QUOTE_ID="QUOTE_ID";
    public String QUOTE_STATUS="QUOTE_STATUS";
    public String QUOTE="QUOTE";
    public String QUOTE_IMG_PATH="QUOTE_IMG_PATH";
    public String QUOTE_IS_FAV="QUOTE_IS_FAV";
    public String QUOTE_AUTHOR="QUOTE_AUTHOR";
    public String QUOTE_DATETIME="QUOTE_DATETIME";
    public String QUOTE_TYPE="QUOTE_TYPE";
    public String QUOTE_SCH_DATE="QUOTE_SCH_DATE";
    public String QUOTE_AUTHOR_URL="QUOTE_AUTHOR_URL";
    public String QUOTE_AUTHOR_IMG_URL="QUOTE_AUTHOR_IMG_URL";

    /**
     * Each field starts out holding its own column name, which is read as the lookup key before
     * the field is overwritten with the row's value; the cursor must already sit on a row.
     */
    public QuotePojo(Cursor c){
        QUOTE_ID=c.getString(c.getColumnIndex(QUOTE_ID));
        QUOTE=c.getString(c.getColumnIndex(QUOTE));
        QUOTE_STATUS=c.getString(c.getColumnIndex(QUOTE_STATUS));
        QUOTE_IS_FAV=c.getString(c.getColumnIndex(QUOTE_IS_FAV));
        QUOTE_IMG_PATH=c.getString(c.getColumnIndex(QUOTE_IMG_PATH));
        QUOTE_AUTHOR=c.getString(c.getColumnIndex(QUOTE_AUTHOR));
        QUOTE_DATETIME=c.getString(c.getColumnIndex(QUOTE_DATETIME));
        QUOTE_TYPE=c.getString(c.getColumnIndex(QUOTE_TYPE));
        QUOTE_SCH_DATE=c.getString(c.getColumnIndex(QUOTE_SCH_DATE));
        QUOTE_AUTHOR_URL=c.getString(c.getColumnIndex(QUOTE_AUTHOR_URL));
        QUOTE_AUTHOR_IMG_URL=c.getString(c.getColumnIndex(QUOTE_AUTHOR_IMG_URL));

    }

    /**
     * data needs at least two entries; a third, when given and not null, is the author link, else
     * it is "NA". ID, status, favourite, datetime and type keep their column-name defaults.
     */
    public QuotePojo(String []data,String date){
        QUOTE=data[0];
        QUOTE_AUTHOR=data[1];
        // For example, {"q", "a"} and {"q", "a", null} both give "NA".
        QUOTE_AUTHOR_URL=data.length > 2 && data[2] != null ? data[2] : "NA";
        QUOTE_SCH_DATE=date;
        // Empty strings rather than null, so the length checks in PreviewActivity.UpdateUI see
        // zero and skip loading.
        QUOTE_IMG_PATH="";
        QUOTE_AUTHOR_IMG_URL="";
    }
}
