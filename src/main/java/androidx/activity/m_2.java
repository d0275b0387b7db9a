/*
 * Static helpers with no shared state: string-builder appenders, a hash combiner, map fillers, a
 * debug logger, and translators that turn small integer codes starting at 1 into names or flags.
 */
package androidx.activity;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Small helpers R8 outlined into one class (the app calls appendTwo); the library branches are dropped. */
public final class m_2 {

    /**
     * Appends to the caller's builder, so the builder keeps the added text. The returned string is
     * the builder's full contents, including anything already in it.
     */
    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * Example: an empty builder with 7 and .lrc returns 7.lrc, and the builder now holds that
     * text.
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendNumber(StringBuilder builder, int i, String str) {
        builder.append(i);
        builder.append(str);
        return builder.toString();
    }

    /**
     * Example: "a".hashCode() is 97, so combineHash("a", 3, 31) is (97 + 3) * 31 = 3100. Larger
     * results wrap around in int arithmetic.
     */
    public static int combineHash(String str, int i, int i2) {
        return (str.hashCode() + i) * i2;
    }

    public static String concat(String first, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        return sb.toString();
    }

    public static String concatWithLong(String str, long j) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(j);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a string, so callers can keep appending.
     */
    public static StringBuilder newBuilder(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        return sb;
    }

    public static StringBuilder newBuilderPair(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    public static StringBuilder newBuilderWithLong(String str, long j, String str2) {
        return new StringBuilder(str).append(j).append(str2);
    }

    /**
     * The argument is copied before wrapping, so later changes to it do not show through. The copy
     * is shallow.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * throw null raises NullPointerException on every call, and the arguments are never read.
     */
    public static void fail(int i, int i2, Class cls) {
        throw null;
    }

    /**
     * Each int comes just before its key in the argument list: i goes under str, i2 under str2, i3
     * under str3 and i4 under str4. A repeated key keeps the later value.
     */
    public static void putEntries(int i, HashMap map, String str, int i2, String str2, int i3, String str3, int i4, String str4) {
        map.put(str, i);
        map.put(str2, i2);
        map.put(str3, i3);
        map.put(str4, i4);
    }

    public static void putMoreEntries(int i, HashMap map, String str, int i2, String str2, int i3, String str3, int i4, String str4) {
        map.put(str, i);
        map.put(str2, i2);
        map.put(str3, i3);
        map.put(str4, i4);
    }

    /**
     * The last argument is the log tag; the message is str followed by i.
     */
    public static void logDebug(String str, int i, String str2) {
        Log.d(str2, str + i);
    }

    // Stages 1 to 3 are not final, 4 and 5 are.
    public static boolean isFinal(int i) {
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return false;
        }
        if (i == 4) {
            return true;
        }
        // Any value outside 1 to 5 throws NullPointerException via throw null.
        if (i != 5) {
            throw null;
        }
        return true;
    }

    /**
     * Unknown codes return the four-letter string "null", not a null reference, and the same holds
     * for the two name lookups below.
     */
    public static String operationName(int i) {
        if (i == 1) {
            return "NONE";
        }
        if (i == 2) {
            return "ADDING";
        }
        if (i == 3) {
            return "REMOVING";
        }
        return "null";
    }

    public static String directionName(int i) {
        if (i == 1) {
            return "INBOUND";
        }
        if (i == 2) {
            return "OUTBOUND";
        }
        return "null";
    }

    public static String layoutStateName(int i) {
        if (i == 1) {
            return "Measuring";
        }
        if (i == 2) {
            return "LookaheadMeasuring";
        }
        if (i == 3) {
            return "LayingOut";
        }
        if (i == 4) {
            return "LookaheadLayingOut";
        }
        if (i == 5) {
            return "Idle";
        }
        return "null";
    }
}
