/*
 * Holds small static helpers: string joins with ints, strings, URIs and fragments, and
 * StringBuilder variants that append to a caller's builder or start a new one. It also has float
 * and int arithmetic, one helper that adds an ItemLanguage to a list, and one that reads a binder
 * from a parcel. None keep state between calls.
 */
package app.lang.catalog;

import android.net.Uri;
import android.os.Parcel;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.notepad.Model.ItemLanguage;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Shared helpers for building strings and other small snippets used in several places.
 */
public class StringUtils {

    /**
     * Capacity only presizes the buffer and does not limit length; for example (4, "id", 12) gives
     * "id12".
     */
    public static String concatWithCapacity(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    /**
     * Java string joining writes a null prefix or object as "null", as in every concat method
     * here.
     */
    public static String concatStringInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatStringIntString(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Example: value 5, min 2, factor 3, base 1 gives (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleAndOffset(float value, float min, float factor, float base) {
        return (value - min) * factor + base;
    }

    /**
     * Example: value 5, min 1, divisor 2, base 0 gives 2; a zero divisor yields infinity or NaN
     * under float rules rather than an exception.
     */
    public static float divideAndOffset(float value, float min, float divisor, float base) {
        return (value - min) / divisor + base;
    }

    public static String concatStringIntStringInt(String prefix, int value, String middle, int value2) {
        return prefix + value + middle + value2;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatTwoStrings(String first, String second) {
        return first + second;
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatFourStrings(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static String concatFiveStrings(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    /**
     * The append helpers change the given builder and return all of its contents, earlier text
     * included: a builder holding "x=" with 5 and ";" returns "x=5;".
     */
    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendLongAndString(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendObjectAndString(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendFourStrings(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    /**
     * Appends the parser's own description of where it is in the input.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    public static StringBuilder newBuilderStringIntString(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderFiveParts(String p1, int v1, String p2, int v2, String p3) {
        return new StringBuilder().append(p1).append(v1).append(p2).append(v2).append(p3);
    }

    public static StringBuilder newBuilderThreeStrings(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder newBuilderFiveStrings(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static void addLanguageItem(String code, ArrayList<ItemLanguage> list) {
        list.add(new ItemLanguage(code));
    }

    /**
     * Integer math, multiplying first: (3, 5, 2, 1) gives 15 / 2 = 7, plus 1 is 8; a c of zero
     * throws ArithmeticException, and a large product wraps around.
     */
    public static int multiplyDivideAdd(int a, int b, int c, int d) {
        return a * b / c + d;
    }

    /**
     * The fragment's toString is added to the builder before logging, so the builder keeps it
     * after the call.
     */
    public static void logFragment(StringBuilder builder, Fragment fragment, String tag) {
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }

    /**
     * The parcel is recycled after the read, so the caller must not use it afterward.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper ret = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return ret;
    }
}
