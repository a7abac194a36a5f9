/*
 * Checks GSDBHelper under a Robolectric application context: upgrades from version 3 and from
 * older versions, how getQuotePojo picks an unread quote by index, and when setAsFavQuote refuses.
 * The upgrade tests seed data at a lower static DB_VERSION and then raise it, so the helper calls
 * that follow meet the newer version. restoreVersion sets 4 again after every test.
 */
package srd.dailyquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GSDBHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreVersion() {
        GSDBHelper.DB_VERSION = 4;
    }

    /** Loads the quotes at this version, marks the first a favourite and the second read. */
    private String seedAt(int version) {
        // The data is seeded at the older version so it exists before the version is raised.
        GSDBHelper.DB_VERSION = version;
        GSDBHelper.insertQuotesFirst(context);
        String favId = GSDBHelper.getQuotePojo(context, "O", 0).QUOTE_ID;
        assertTrue(GSDBHelper.setAsFavQuote(context, favId));
        GSDBHelper.updateAsRead(context, GSDBHelper.getQuotePojo(context, "O", 1).QUOTE_ID);
        return favId;
    }

    @Test
    public void upgradeFrom3To4KeepsFavouritesAndReloadsTheQuotesUnread() {
        String favId = seedAt(3);
        GSDBHelper.DB_VERSION = 4;
        // After the upgrade the test expects 11 rows, all unread, and the favourite made earlier
        // still listed under the same id.
        assertEquals(11, GSDBHelper.getCount(context, GSDBHelper.QUOTES_TABLE));
        assertEquals(11, GSDBHelper.getUnreadCount(context));
        assertEquals(1, GSDBHelper.getFavCount(context));
        assertEquals(favId, GSDBHelper.getFavQuotes(context).get(0).QUOTE_ID);
    }

    @Test
    public void otherUpgradeStartsOver() {
        seedAt(2);
        GSDBHelper.DB_VERSION = 4;
        // From version 2 the quotes table is expected to be empty and track to return null.
        assertEquals(0, GSDBHelper.getCount(context, GSDBHelper.QUOTES_TABLE));
        assertNull(GSDBHelper.track(context));
    }

    @Test
    public void getQuotePojoTakesTheUnreadQuoteAtAnIndexOrTheLast() {
        GSDBHelper.insertQuotesFirst(context);
        GSDBHelper.updateAsRead(context, "1");
        // Quote "1" is read, so index 0 lands on the second bundled quote. Index 50, past the nine
        // unread, gives the last one. A negative index or status "X" gives null.
        assertEquals("I think, therefore I am.", GSDBHelper.getQuotePojo(context, "O", 0).QUOTE);
        assertEquals("To be, or not to be: that is the question.", GSDBHelper.getQuotePojo(context, "O", 50).QUOTE);
        assertNull(GSDBHelper.getQuotePojo(context, "O", -1));
        assertNull(GSDBHelper.getQuotePojo(context, "X", 0));
        assertEquals("William Shakespeare", GSDBHelper.track(context).QUOTE_AUTHOR);
    }

    @Test
    public void setAsFavQuoteIsFalseForAMissingOrNullId() {
        GSDBHelper.insertQuotesFirst(context);
        // Neither an unknown id nor null marks anything, so the favourite count stays 0.
        assertFalse(GSDBHelper.setAsFavQuote(context, "99"));
        assertFalse(GSDBHelper.setAsFavQuote(context, null));
        assertEquals(0, GSDBHelper.getFavCount(context));
    }
}
