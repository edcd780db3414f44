// Stand-in for a Kotlin string helper R8 outlined: appends text from index start to the builder and returns it.
package textutil;

public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String appendFrom(int start, String text, StringBuilder builder) {
        builder.append(text, start, text.length());
        return builder.toString();
    }
}
