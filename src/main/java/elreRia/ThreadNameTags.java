package elreRia;

public final class ThreadNameTags {
    public static String nameTaggedWithSuffixText(Thread thread, String text) {
        // The thread's name, then text: on "main" with " has started" gives "main has started".
        return thread.getName() + text;
    }

    public static StringBuilder nameTaggedWithSeparator(StringBuilder sb, String separator) {
        // Appends the current thread's name and separator ("main - ") and returns sb for chaining.
        return sb.append(Thread.currentThread().getName()).append(separator);
    }

    public static String nameTaggedWithSeparatorAndText(StringBuilder sb, String separator, String message) {
        // The current thread's name, separator, then message: "main - Starting".
        sb.append(Thread.currentThread().getName()).append(separator).append(message);
        return sb.toString();
    }
}
