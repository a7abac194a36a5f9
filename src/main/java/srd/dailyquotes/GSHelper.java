/*
 * Holds the bundled quote table and today's date string. MainActivity uses the date as the key for
 * the day's quote and as the preview title, and QuoteListActivity walks the table to list every
 * quote.
 */
package srd.dailyquotes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The table nests one level deeper than a list of pairs. QuoteListActivity loops over each group
 * and then over each entry, so a new group needs no change there.
 */
public class GSHelper {

    /**
     * The bundled quotes that GSDBHelper.insertQuotesFirst loads, each entry {quote, author}.
     */
    public static String[][][] data = {{
            {"The only thing we have to fear is fear itself.", "Franklin D. Roosevelt"},
            {"I think, therefore I am.", "René Descartes"},
            {"The unexamined life is not worth living.", "Socrates"},
            {"Knowledge is power.", "Francis Bacon"},
            {"That which does not kill us makes us stronger.", "Friedrich Nietzsche"},
            {"Imagination is more important than knowledge.", "Albert Einstein"},
            {"Well done is better than well said.", "Benjamin Franklin"},
            {"The journey of a thousand miles begins with one step.", "Lao Tzu"},
            {"Injustice anywhere is a threat to justice everywhere.", "Martin Luther King Jr."},
            {"To be, or not to be: that is the question.", "William Shakespeare"}
    }};

    /**
     * Today's local date as yyyy-MM-dd, which sorts as text in date order.
     */
    public static String getTodayDate() {
        // Locale.US keeps the digits ASCII on any device locale, so one day always gives the same
        // key for getQuotePojoByDate. A new formatter per call also means no SimpleDateFormat is
        // shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
