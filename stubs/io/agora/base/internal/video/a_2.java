// Stand-in for an R8-outlined helper class parked in the RTC library's package (that library is not served):
// string-building steps of generated toString methods and messages, and one list lookup.
package io.agora.base.internal.video;

import java.util.List;

public final class a_2 {
    private a_2() {
    }

    /** Appends four strings to builder and returns the whole text. */
    public static String l(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
        return builder.toString();
    }

    /** a + b + c. */
    public static String j(String a, String b, String c) {
        return a + b + c;
    }

    /** prefix followed by value. */
    public static String g(int value, String prefix) {
        return prefix + value;
    }

    /** The element fromEnd places before the end of list (list[size - fromEnd]). */
    public static Object d(int fromEnd, List<?> list) {
        return list.get(list.size() - fromEnd);
    }

    /** prefix + first + separator + second. */
    public static String e(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }
}
