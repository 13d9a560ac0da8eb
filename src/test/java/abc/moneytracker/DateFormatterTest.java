/*
 * Checks DateFormatter's amount formatting, yyyyMMdd date key round trips and SHA-1 hex output.
 * The default locale is pinned to US so that names and separators are fixed.
 */
package abc.moneytracker;

import abc.moneytracker.format.DateFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** Rules of DateFormatter: amount forms, yyyyMMdd date keys and SHA-1. */
public class DateFormatterTest {

    private Locale saved;

    @Before
    public void useUsLocale() {
        saved = Locale.getDefault();
        // Month and weekday names and the decimal point follow the default locale, which is
        // restored after each test.
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void formatAmountScalesFromTenThousand() {
        // 9999.5 stays plain with two decimals, 10000 switches to K with two decimals, and
        // 85,600,000 rounds to "86 M" with none.
        assertEquals("9999.50", DateFormatter.formatAmount(9999.5));
        assertEquals("10.00 K", DateFormatter.formatAmount(10000.0));
        assertEquals("86 M", DateFormatter.formatAmount(85600000.0));
        assertEquals("2 B", DateFormatter.formatAmount(2000000000.0));
    }

    @Test
    public void dateKeysRoundTrip() {
        Calendar day = Calendar.getInstance();
        // clear() zeroes the time fields, so the parsed key matches to the millisecond.
        day.clear();
        day.set(2017, Calendar.SEPTEMBER, 9);
        assertEquals("20170909", DateFormatter.toDateKey(day));
        assertEquals(day.getTimeInMillis(), DateFormatter.parseDateKey("20170909").getTimeInMillis());
        assertEquals("Sat, Sep 09, 2017", DateFormatter.formatDateKey("20170909"));
    }

    @Test
    public void sha1OfKnownString() throws Exception {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", DateFormatter.sha1("abc"));
    }
}
