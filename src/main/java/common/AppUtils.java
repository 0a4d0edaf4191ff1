package common;

import kotlin.jvm.internal.Intrinsics;

/**
 * Small helpers of the cloud picker: a device name's capitalisation and Kotlin's null check of an
 * expression's value.
 */
public final class AppUtils {

    /** The text with its first letter in upper case; empty text stays empty. */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public static void requireNonNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
