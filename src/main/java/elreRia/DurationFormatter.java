package elreRia;

public final class DurationFormatter {
    public static String format(long days, long hours, long minutes, long seconds, String previous) {
        // Appends the sum of the four totals: 1, 25, 1501 and 90061 after "0" give "091588".
        return previous + (days + hours + minutes + seconds);
    }
}
