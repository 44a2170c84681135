package elreRia;

public final class AverageFormatter {
    public static String formatAverage(Number sum, int size, String label) {
        // Divides as Kotlin would for the sum's type: Float sum 5 over 2 gives "average list = 2.5",
        // an Int sum 5 over 2 gives "average list = 2"; an empty Float list gives "NaN".
        if (sum instanceof Double) {
            return label + (sum.doubleValue() / size);
        }
        if (sum instanceof Float) {
            return label + (sum.floatValue() / size);
        }
        if (sum instanceof Long) {
            return label + (sum.longValue() / size);
        }
        return label + (sum.intValue() / size);
    }
}
