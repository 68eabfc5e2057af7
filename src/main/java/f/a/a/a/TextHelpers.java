/*
 * Static helpers join strings, ints and objects into text, mostly through StringBuilder, and
 * compute two scaled-and-offset values. The helpers are independent; none keeps state. Helpers
 * that take a builder append to that caller's object and also return its full contents, so what
 * was already in it is included. Null objects are written as the text "null".
 */
package f.a.a.a;

import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;

import org.xmlpull.v1.XmlPullParser;

// Shared string-building and argument-check helpers.
public class TextHelpers {

    /**
     * Capacity is only the initial buffer size; the builder grows if the parts are longer.
     */
    public static String concat4(int capacity, String part1, String sep, String part2, String end) {
        return new StringBuilder(capacity)
                .append(part1)
                .append(sep)
                .append(part2)
                .append(end)
                .toString();
    }

    /**
     * Example: rate 5, base 2, scale 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleAndOffset(float rate, float base, float scale, float offset) {
        return ((rate - base) * scale) + offset;
    }

    /**
     * Integer division truncates: rate 7, scale 3, base 2, offset 1 gives 21 / 2 = 10, then 11. A
     * base of 0 throws ArithmeticException, and a large rate * scale wraps before dividing.
     */
    public static int scaleIntAndOffset(int rate, int scale, int base, int offset) {
        return ((rate * scale) / base) + offset;
    }

    public static String concatWithInt(String part1, int part2) {
        return part1 + part2;
    }

    public static String concatWithUri(String part1, Uri part2) {
        return part1 + part2;
    }

    public static String concatWithFragment(String part1, Fragment fragment, String part2) {
        return part1 + fragment + part2;
    }

    public static String concat2(String part1, String part2) {
        return part1 + part2;
    }

    public static String concat3(String part1, String part2, String part3) {
        return part1 + part2 + part3;
    }

    /**
     * Mutates the caller's builder; calling twice appends twice.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String part) {
        builder.append(value);
        builder.append(part);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String part1, String part2) {
        builder.append(part1);
        builder.append(part2);
        return builder.toString();
    }

    /**
     * Puts the parser's current position text before the part, so the result shows where in the
     * XML it came from.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String part) {
        builder.append(parser.getPositionDescription());
        builder.append(part);
        return builder.toString();
    }

    /**
     * Returns the builder itself, so callers can keep appending.
     */
    public static StringBuilder buildBuilder4(int capacity, String part1, String part2, String part3, String part4) {
        return new StringBuilder(capacity)
                .append(part1)
                .append(part2)
                .append(part3)
                .append(part4);
    }

    /**
     * A null text counts as "null", adding 4: ("abc", 2) gives 5, (null, 2) gives 6.
     */
    public static int lengthPlusInt(String text, int extra) {
        return String.valueOf(text).length() + extra;
    }

    public static StringBuilder newBuilderWith1(String part1) {
        return new StringBuilder().append(part1);
    }

    public static StringBuilder newBuilderWith2(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static StringBuilder newBuilderWith3(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    /**
     * The fragment is written with its toString, and the whole builder is logged at debug level
     * under the tag.
     */
    public static void logFragment(StringBuilder builder, Fragment fragment, String tag) {
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }

    public static String buildStringWithInt(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String buildStringMixed(int capacity, String part1, int value1, String part2, int value2) {
        return new StringBuilder(capacity)
                .append(part1).append(value1)
                .append(part2).append(value2)
                .toString();
    }

    /**
     * Despite the name, only two parts are joined.
     */
    public static String buildString3(int capacity, String part1, String part2) {
        return new StringBuilder(capacity).append(part1).append(part2).toString();
    }

    public static String buildString4(int capacity, String part1, String part2, String part3) {
        return new StringBuilder(capacity).append(part1).append(part2).append(part3).toString();
    }
}
