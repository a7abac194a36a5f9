/*
 * Keeps a local SQLite table of quotes with a per-row status, favourite flag, type and scheduled
 * date, and seeds it from the bundled GSHelper.data. Callers use the static methods: each creates
 * its own helper on DB_NAME, opens the database, runs one query or update and closes it, so no
 * connection is held between calls. SQLiteOpenHelper calls onCreate on first open and onUpgrade
 * when the stored version is below DB_VERSION; both lead to createTables, and the 3-to-4 upgrade
 * also reseeds the quotes. Rows move between status 'A', the default, and 'R' through updateAsRead
 * and resetAllQuotesAsUnread, and from favourite flag 'N' to 'Y' through setAsFavQuote.
 */
package srd.dailyquotes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GSDBHelper extends SQLiteOpenHelper {

    public static int DB_VERSION = 4;

    public static final String DB_NAME = "GS_DQ";
    public static final String TAG = "GS_DQ";

    public static final String QUOTES_TABLE = "QUOTES_TABLE";
    public static final String row_id = "row_id";
    public static final String QUOTE_ID = "QUOTE_ID";
    public static final String QUOTE_STATUS = "QUOTE_STATUS";
    public static final String QUOTE_IS_FAV = "QUOTE_IS_FAV";
    public static final String QUOTE_TYPE = "QUOTE_TYPE";
    public static final String QUOTE_DATETIME = "QUOTE_DATETIME";
    public static final String QUOTE_SCH_DATE = "QUOTE_SCH_DATE";
    public static final String QUOTE_IMG_PATH = "QUOTE_IMG_PATH";
    public static final String QUOTE_AUTHOR = "QUOTE_AUTHOR";
    public static final String QUOTE_AUTHOR_URL = "QUOTE_AUTHOR_URL";
    public static final String QUOTE_AUTHOR_IMG_URL = "QUOTE_AUTHOR_IMG_URL";
    public static final String QUOTE = "QUOTE";

    /**
     * True only when the helper opens the database named DB_NAME. onCreate builds the quotes table
     * only then, so a database opened under any other name is created with no tables.
     */
    private boolean isOrgDB = false;

    public GSDBHelper(Context ctx) {
        super(ctx, DB_NAME, null, DB_VERSION);
        isOrgDB = true;
        System.out.println("GS_DQ DB just now invoked.");
    }

    public GSDBHelper(Context ctx, String DBName) {
        super(ctx, DBName, null, DB_VERSION);
        // The names are compared by value, so passing DB_NAME here behaves like the one-argument
        // constructor, as every static method below does.
        if (DB_NAME.equals(DBName)) {
            isOrgDB = true;
        }
        System.out.println(DBName + " DB just now invoked.");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (isOrgDB) {
            System.out.println("Original DB created now");
            createTables(db);
        } else {
            System.out.println("Other DB created now");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Only the step from version 3 to 4 keeps the table, deleting its non-favourite rows and
        // reinserting the bundled quotes. Any other step drops the table, favourites included.
        if (oldVersion == 3 && newVersion == 4) {
            insertQuotesFirst(db);
        } else {
            db.execSQL("DROP TABLE IF EXISTS " + QUOTES_TABLE);
        }
        // After the 3-to-4 step the table still exists, so the create statement fails and
        // createTables logs and absorbs that error. After a drop, it builds the table afresh.
        onCreate(db);
    }

    /**
     * QUOTE_ID autoincrements, so reinserted quotes get new ids rather than reusing deleted ones.
     * The defaults give every new row status 'A', favourite 'N' and type 'O', which are the values
     * the count and lookup methods select on.
     */
    private static final String Quote_Table_Create =
            "create table " + QUOTES_TABLE + " (" +
                    QUOTE_ID + " integer primary key autoincrement" +
                    ", " + QUOTE_STATUS + " VARCHAR(5) DEFAULT 'A'" +
                    ", " + QUOTE_IS_FAV + " VARCHAR(5) DEFAULT 'N'" +
                    ", " + QUOTE_TYPE + " VARCHAR(5) DEFAULT 'O'" +
                    ", " + QUOTE_IMG_PATH + " TEXT DEFAULT ''" +
                    ", " + QUOTE_DATETIME + " DATETIME" +
                    ", " + QUOTE_SCH_DATE + " DATETIME" +
                    ", " + QUOTE_AUTHOR + " VARCHAR(100) DEFAULT ''" +
                    ", " + QUOTE_AUTHOR_URL + " TEXT DEFAULT ''" +
                    ", " + QUOTE_AUTHOR_IMG_URL + " TEXT DEFAULT 'NA'" +
                    ", " + QUOTE + " TEXT DEFAULT ''" +
                    ");";


    /**
     * Any failure, including a table that already exists, is only logged, so callers can't tell
     * whether the table was made.
     */
    public void createTables(SQLiteDatabase database) {
        try {
            database.execSQL(Quote_Table_Create);
            Log.d(TAG, "Tables created!");
        } catch (Exception ex) {
            Log.d(TAG, "Error in createTables() : " + ex.getMessage());
        }
    }

    public static int getCount(Context context, String tableName) {
        GSDBHelper dbhelper = new GSDBHelper(context, DB_NAME);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + tableName, null);
        // COUNT(*) always yields exactly one row, so moveToFirst succeeds and column 0 parses as a
        // whole number; an empty table gives 0.
        cursor.moveToFirst();
        int cnt = Integer.parseInt(cursor.getString(0));
        cursor.close();
        db.close();
        return cnt;
    }

    public static int getFavCount(Context context) {
        GSDBHelper dbhelper = new GSDBHelper(context, DB_NAME);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        // Counts the rows whose flag setAsFavQuote has set to 'Y'.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + QUOTES_TABLE + " where " + QUOTE_IS_FAV + "='Y'", null);
        cursor.moveToFirst();
        int cnt = Integer.parseInt(cursor.getString(0));
        cursor.close();
        db.close();
        return cnt;
    }

    public static int getUnreadCount(Context context) {
        GSDBHelper dbhelper = new GSDBHelper(context, DB_NAME);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        // Counts rows still at status 'A', the default for new rows and the value
        // resetAllQuotesAsUnread restores.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + QUOTES_TABLE + " where " + QUOTE_STATUS + "='A'", null);
        cursor.moveToFirst();
        int cnt = Integer.parseInt(cursor.getString(0));
        cursor.close();
        db.close();
        return cnt;
    }

    /**
     * Wraps the database overload for callers outside an upgrade. It returns false when opening or
     * seeding fails, and closes the helper in both outcomes.
     */
    public static boolean insertQuotesFirst(Context context) {
        Log.e("GsDBHelper", "insertQuotesFirst");
        boolean b = false;
        GSDBHelper dbhelper = new GSDBHelper(context, DB_NAME);

        try {
            SQLiteDatabase db = dbhelper.getReadableDatabase();
            b = insertQuotesFirst(db);
            dbhelper.close();
        } catch (Exception e1) {
            dbhelper.close();
        }
        return b;

    }

    public static boolean insertQuotesFirst(SQLiteDatabase db) {
        // Favourite rows survive the reseed; every other row, read or not, is removed before the
        // bundled quotes go back in.
        db.delete(QUOTES_TABLE, QUOTE_IS_FAV + "='N'", null);
        boolean b = true;
        try {
            String sql = "INSERT INTO " + QUOTES_TABLE + " ( ",
                    values = "VALUES ( ";

            sql += QUOTE + ",";
            sql += QUOTE_AUTHOR + ",";
            values += "?,?,";

            // Drops the trailing comma from each part, so the finished statement is INSERT INTO
            // QUOTES_TABLE ( QUOTE,QUOTE_AUTHOR ) VALUES ( ?,?).
            sql = sql.substring(0, sql.length() - 1);
            values = values.substring(0, values.length() - 1);

            sql += " ) " + values + ")";

            System.out.println("sql :" + sql);

            db.beginTransaction();

            SQLiteStatement stmt = db.compileStatement(sql);

            // GSHelper.data is walked as groups of pairs. In each pair, index 0 is bound as the
            // quote and index 1 as the author, both trimmed, and every other column takes its
            // default. One compiled statement is reused, with its bindings cleared after each row,
            // and the transaction commits all rows together.
            for (String[][] d : GSHelper.data) {
                for (String[] s : d) {
                    stmt.bindString(1, s[0].trim());
                    stmt.bindString(2, s[1].trim());
                    stmt.execute();
                    stmt.clearBindings();
                }

            }

            db.setTransactionSuccessful();
            db.endTransaction();
            // The database passed in stays open: its caller closes it, and onUpgrade's
            // SQLiteOpenHelper goes on using it.

        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;

    }

    /**
     * Returns true only when a row with that id exists; a null id returns false without opening
     * the database. Counting first means an unknown id leaves the table unchanged and reports
     * false.
     */
    public static boolean setAsFavQuote(Context context, String QuoteId) {
        boolean flag = false;
        if (QuoteId != null) {
            GSDBHelper dbhelper = new GSDBHelper(context, DB_NAME);
            SQLiteDatabase db = dbhelper.getReadableDatabase();
            try {
                Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + QUOTES_TABLE + " where " + QUOTE_ID + "=?", new String[]{QuoteId});
                cursor.moveToFirst();
                int cnt = Integer.parseInt(cursor.getString(0));
                cursor.close();

                ContentValues cv = new ContentValues();
                cv.put(QUOTE_IS_FAV, "Y");
                // Stores the marking time as a string of milliseconds since the epoch, not in the
                // scheduled-date format.
                cv.put(QUOTE_DATETIME, "" + new Date().getTime());
                if (cnt > 0) {
                    flag = true;
                    db.update(QUOTES_TABLE, cv, QUOTE_ID + "=?", new String[]{QuoteId});
                }

                db.close();
            } catch (Exception e) {
                e.printStackTrace();
                db.close();
                flag = false;
            }
        }
        return flag;
    }

    public static boolean updateAsRead(Context context, String QuoteId) {
        boolean flag = false;
        if (QuoteId != null) {
            GSDBHelper dbhelper = new GSDBHelper(context, DB_NAME);
            SQLiteDatabase db = dbhelper.getReadableDatabase();
            try {
                Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + QUOTES_TABLE + " where " + QUOTE_ID + "=?", new String[]{QuoteId});
                cursor.moveToFirst();
                int cnt = Integer.parseInt(cursor.getString(0));
                cursor.close();

                ContentValues cv = new ContentValues();
                cv.put(QUOTE_STATUS, "R");
                // Stamps the row with today's date from GSHelper.getTodayDate. getQuotePojoByDate
                // matches on this same column, getFavQuotes sorts by it and FavListAdapter
                // displays it.
                cv.put(QUOTE_SCH_DATE, GSHelper.getTodayDate());
                if (cnt > 0) {
                    flag = true;
                    db.update(QUOTES_TABLE, cv, QUOTE_ID + "=?", new String[]{QuoteId});
                }

                db.close();
            } catch (Exception e) {
                e.printStackTrace();
                db.close();
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Sets status 'A' on every row, favourites included, and returns true unless the update
     * throws.
     */
    public static boolean resetAllQuotesAsUnread(Context context) {
        boolean flag = false;
        GSDBHelper dbhelper = new GSDBHelper(context, DB_NAME);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        try {

            ContentValues cv = new ContentValues();
            cv.put(QUOTE_STATUS, "A");
            db.update(QUOTES_TABLE, cv, null, null);
            flag = true;

            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
            flag = false;
        }
        return flag;
    }

    public static QuotePojo getQuotePojoByDate(Context context, String date) {

        GSDBHelper dbhelper = new GSDBHelper(context, DB_NAME);
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        String query = "SELECT * FROM " + QUOTES_TABLE + " where " + QUOTE_SCH_DATE + "=?;";
        Cursor cur = db.rawQuery(query, new String[]{date});
        QuotePojo pojo = null;
        // When several rows share the date, each pass overwrites pojo, so the last row the cursor
        // returns wins; no match gives null.
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                pojo = new QuotePojo(cur);
            }
        }
        cur.close();
        db.close();
        dbhelper.close();
        return pojo;
    }

    public static QuotePojo getQuotePojo(Context context, String type, int pos) {

        GSDBHelper dbhelper = new GSDBHelper(context, DB_NAME);
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        String query = "SELECT * FROM " + QUOTES_TABLE + " where " + QUOTE_STATUS + "='A' and " + QUOTE_TYPE + "=?;";
        Cursor cur = db.rawQuery(query, new String[]{type});
        QuotePojo pojo = null;
        if (cur.getCount() > 0) {
            // Picks the row at zero-based index pos among rows with status 'A' and the given type.
            // With three matches, pos 1 builds rows 0 and 1, then i=2 exceeds pos and the loop
            // stops, giving row 1. Pos 5 runs out of rows and gives row 2, the last. Pos -1 stops
            // at i=0 and gives null, as does having no match.
            for (int i = 0; cur.moveToNext(); i++) {
                if (i > pos) {
                    break;
                }
                pojo = new QuotePojo(cur);
            }
        }
        cur.close();
        db.close();
        dbhelper.close();
        return pojo;
    }

    public static List<QuotePojo> getFavQuotes(Context context) {

        GSDBHelper dbhelper = new GSDBHelper(context, DB_NAME);
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        // Favourites come back ordered by the date updateAsRead stamped; with none, the result is
        // an empty list rather than null.
        String query = "SELECT * FROM " + QUOTES_TABLE + " where " + QUOTE_IS_FAV + "='Y'order by " + QUOTE_SCH_DATE + " asc;";
        Cursor cur = db.rawQuery(query, null);
        List<QuotePojo> pojos = new ArrayList<>();
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                pojos.add(new QuotePojo(cur));
            }
        }
        cur.close();
        db.close();
        dbhelper.close();
        return pojos;
    }

    /**
     * Logs every row's quote, author, date, status, type and favourite flag, and returns the last
     * row read, or null for an empty table.
     */
    public static QuotePojo track(Context context) {
        Log.e("Track", "Requested");
        GSDBHelper dbhelper = new GSDBHelper(context, DB_NAME);
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        String query = "SELECT * FROM " + QUOTES_TABLE;
        Cursor cur = db.rawQuery(query, null);
        QuotePojo pojo = null;
        Log.e("cur.getCount()", cur.getCount() + "");
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                pojo = new QuotePojo(cur);

                Log.e("Quote", pojo.QUOTE + " - " + pojo.QUOTE_AUTHOR);
                Log.e("Quote Details", pojo.QUOTE_SCH_DATE + " - " + pojo.QUOTE_STATUS + " - " + pojo.QUOTE_TYPE + " - " + pojo.QUOTE_IS_FAV);
            }

        }
        cur.close();
        db.close();
        dbhelper.close();
        return pojo;
    }

    /**
     * Marks every row 'R', then sets 'A' on the row whose QUOTE_ID is 90, so only that row is seen
     * by getUnreadCount and getQuotePojo.
     */
    public static boolean test1(Context context) {
        boolean flag = false;
        GSDBHelper dbhelper = new GSDBHelper(context, DB_NAME);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        try {

            ContentValues cv = new ContentValues();
            cv.put(QUOTE_STATUS, "R");
            db.update(QUOTES_TABLE, cv, null, null);

            ContentValues cv2 = new ContentValues();
            cv2.put(QUOTE_STATUS, "A");
            db.update(QUOTES_TABLE, cv2, QUOTE_ID + "='90'", null);


            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
            flag = false;
        }
        return flag;
    }


}
