package abc.moneytracker.format;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Static class to hold useful  functions
 */
public final class DateFormatter {

    /**
     * Given a transaction amount, format it into a string sizeable
     * and readable to human eyes.
     * Large amounts are scaled down and get the suffixes K, M, or B (eg, 85 M)
     * @param amount the amount to format
     * @return the formatted amount
     */
    public static String formatAmount(Double amount){
        String formatted;
        // Null throws NullPointerException on unboxing. Negative amounts always take this first
        // branch, so callers pass the magnitude. Separators follow the device locale: 9999.5 gives
        // "9999.50", 85300 gives "85.30 K" and 85,600,000 gives "86 M", since millions and
        // billions are rounded to whole units.
        if(amount < 10000)
            formatted = String.format(Locale.getDefault(),"%.2f",amount);
        else if(amount < 1000000)
            formatted = String.format(Locale.getDefault(),"%.2f K",amount/1000);
        else if(amount < 1000000000)
            formatted = String.format(Locale.getDefault(),"%.0f M",amount/1000000);
        else
            formatted = String.format(Locale.getDefault(),"%.0f B",amount/1000000000);

        return formatted;
    }

    /**
     * Given a date (eg, 2017/09/19), format it into a preferable syntax
     * (eg, Tue, Sep 19, 2017)
     * @param calendar the date
     * @return the formatted date
     */
    public static String formatDate(Calendar calendar){
        StringBuilder dateBuilder = new StringBuilder();
        dateBuilder.append(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()))
                .append(", ")
                .append(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()))
                .append(" ")
                .append(calendar.get(Calendar.DAY_OF_MONTH))
                .append(", ")
                .append(calendar.get(Calendar.YEAR));

        return dateBuilder.toString();
    }

    /**
     * Convert a byte array to its equivalent hexadecimal
     * character (eg {0xAB, 0xCD} becomes "abcd")
     * @param bytes the bytes to convert
     * @return the string containing hex value of bytes.
     */
    public static String toHex(byte[] bytes) {
        // Each byte becomes two lowercase hex digits, high nibble first, so the output is twice
        // the input length and an empty array gives an empty string.
        char[] hexArray = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int v;
        int j=0;
        for ( byte aByte : bytes) {
            // Masking with 0xFF stops sign extension, so (byte)0xAB becomes 171 rather than -85
            // and v >>> 4 stays within 0..15 as an index.
            v = aByte & 0xFF;
            hexChars[j++] = hexArray[v >>> 4];
            hexChars[j++] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Given an 8 character representation of a date,
     * parse and convert it to an instance of @Calendar.
     * @param dateKey the date to convert.
     * @return Calendar instance of dateKey
     */
    public static Calendar parseDateKey(String dateKey){
        // A null or unparseable key leaves this calendar at the current time, because parse errors
        // are swallowed below.
        Calendar calendar = Calendar.getInstance();
        if (dateKey == null)
            calendar = Calendar.getInstance();
        else{
            // The parsed time is midnight of that day in the default time zone, and setTime
            // replaces the whole instant.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            try {
                calendar.setTime(formatter.parse(dateKey));
            } catch (Exception pe)  {
                //do  nothing
            }
        }
        return calendar;
    }

    /**
     * Convert a date represented in the 8 digit
     * string format to something prettier.
     * @param dateKey the date to convert
     * @return user-friendly date representation.
     */
    public static String formatDateKey(String dateKey){
        // The result is null when the key cannot be parsed, so callers must handle a null label.
        SimpleDateFormat prettyFormatter = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault());
        SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String formattedKey = null;
        try {
            formattedKey = prettyFormatter.format(parser.parse(dateKey));
        }catch (ParseException pe){
            //left blank -- do nothing
        }
        return formattedKey;
    }

    /**
     * Convert a @Calendar instance to an 8-digit representation of a date.
     * eg, "January 1, 2000" is represented as "20000101"
     * @param calendar the instance to convert
     * @return 8-digit string representation of the calendar instance
     */
    public static String toDateKey(Calendar calendar){
        // This writes the same yyyyMMdd form that parseDateKey and formatDateKey read, so keys
        // round-trip. 2000-01-01 gives "20000101".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return formatter.format(calendar.getTime());
    }

    /**
     * Returns string hash of 'toEncrypt' string.
     * @param toEncrypt string to hash
     * @return string hash of 'toEncrypt'
     * @throws UnsupportedEncodingException if encoding 'ISO-8859-1' is unknown by the process
     * @throws NoSuchAlgorithmException if the algorithm 'SHA-1' is unknown by the process
     */
    public static String sha1(String toEncrypt) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 uses one byte per char, so toEncrypt.length() equals the byte count.
        // Characters outside Latin-1 become the charset's replacement byte before hashing.
        md.update(toEncrypt.getBytes("iso-8859-1"), 0, toEncrypt.length());
        byte[] sha1hash = md.digest();

        // The 20-byte SHA-1 digest becomes a 40-character lowercase hex string.
        return toHex(sha1hash);
    }
}
