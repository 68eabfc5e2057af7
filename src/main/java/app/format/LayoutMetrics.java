package app.format;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.base.AppUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class LayoutMetrics {



    /**
     * Returns the last character as a digit, but only if the string holds some digit; "v12" gives
     * 2, while "12a" and "" give 0.
     */
    public static int lastDigit(String str) {

        int result = 0;
        boolean hasNumeric = Pattern.compile("[0-9]").matcher(str).find();
        if (hasNumeric) {
            String lastChar = str.substring(str.length() - 1);
            if (lastChar != null) {
                try {
                    result = Integer.parseInt(lastChar);
                } catch (Exception e) {
                }
            }
        }
        return result;

    }

    /**
     * Reads the Activity's display metrics, divides the pixel width by density and rounds, so 1080
     * px at density 2.75 gives 393. A null context gives 0, and so does a context that is not an
     * Activity, after its cast failure is reported.
     */
    public static int getScreenWidthDp(Context context) {
        try {
            DisplayMetrics displaymetrics = null;
            if (context != null) {
                displaymetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay()
                        .getMetrics(displaymetrics);
            }
            if (displaymetrics != null)
                return Math
                        .round(displaymetrics.widthPixels
                                / context.getResources().getDisplayMetrics().density);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }

        return 0;
    }


    /**
     * Keys are successive powers of 1000, so floorEntry picks the largest unit not above a value.
     */
    public static final NavigableMap<Long, String> SUFFIXES = new TreeMap<>();
    static {
        SUFFIXES.put(1_000L, "k");
        SUFFIXES.put(1_000_000L, "M");
        SUFFIXES.put(1_000_000_000L, "G");
        SUFFIXES.put(1_000_000_000_000L, "T");
        SUFFIXES.put(1_000_000_000_000_000L, "P");
        SUFFIXES.put(1_000_000_000_000_000_000L, "E");
    }

   public static String formatCount(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        // Negatives are formatted as their magnitude with a leading minus.
        if (value < 0) return "-" + formatCount(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = SUFFIXES.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long valueScaled = value / (divideBy / 10); //the number part of the output times 10
        // One decimal is kept only for values under 10 of the unit with a nonzero tenth: 1_234_567
        // scales to 12 and gives "1.2M", 1_000 scales to 10 and gives "1k", and 15_000 scales to
        // 150 and gives "15k".
        boolean truncate = valueScaled < 100 && (valueScaled / 10d) != (valueScaled / 10);
        return truncate ? valueScaled / 10d + suffix : valueScaled / 10 + suffix;
    }



    /**
     * Parses the value's toString, so Integer 5 becomes 5.0; null, empty or unparseable text gives
     * 0.0.
     */
    public static Double toDouble(Object obj) {
        if (obj == null)
            return 0.0d;
        String text = obj.toString();
        if (TextUtils.isEmpty(text))
            return 0.0d;
        try {
            return Double.parseDouble(text);

        } catch (Exception ex) {
        }

        return 0.0d;

    }


    /**
     * Empty text needs no separate check because Float.valueOf throws on it and the catch returns
     * 0.0f.
     */
    public static Float toFloat(Object obj) {
        if (obj == null)
            return 0.0f;

        try {
            return Float.valueOf(obj.toString());

        } catch (Exception ex) {
        }

        return 0.0f;

    }

    /**
     * Zero and unparseable input both give "0"; 3.0 formats as "3.00" and loses ".00" to give "3",
     * while 2.5 stays "2.50".
     */
    public static String formatTwoDecimals(Object obj) {
        try {
            double val = toDouble(obj);

            if (val == 0)
                return "0";

            String text = String.format("%.2f", val);
            if (text.contains(".00")) {
                text = text.replace(".00", "");
            }

            return text;

        } catch (Exception ex) {
            return obj.toString();
        }
    }

    /**
     * A bad pattern throws inside the try, and the raw toString is returned instead.
     */
    public static String formatWithPattern(Object obj, String pattern) {
        try {
            double val = toDouble(obj);

            if (val == 0)
                return "0";

            DecimalFormat format = new DecimalFormat(pattern);
            return format.format(val);

        } catch (Exception ex) {
            return obj.toString();
        }
    }


    public static boolean isNumeric(String str) {

        if (str.equals("87.5")) {

        }
        // Double.parseDouble accepts forms the regex below does not, such as "1e5" or surrounding
        // spaces.
        try {
            Double.parseDouble(str);
            return true;
        } catch (Exception ex) {
        }

        boolean ret = str.matches("-?\\d+(\\.\\d+)?"); //match a number with optional '-' and decimal.
        if (!ret) {
            // As a last resort, a locale NumberFormat must consume the whole string, so in a US
            // locale "1,234" counts as numeric.
            NumberFormat nf = NumberFormat.getInstance();
            ParsePosition pos = new ParsePosition(0);
            nf.parse(str, pos);
            return str.length() != pos.getIndex() ? false : true;
        }

        return ret;

    }

    /**
     * Requires a non-empty string; "hELLO" becomes "Hello".
     */
    public static String capitalize(String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }


}
