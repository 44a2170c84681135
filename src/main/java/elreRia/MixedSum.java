package elreRia;

public final class MixedSum {
    public static double of(String text, int whole, double fraction) {
        // "1.5", 2 and 0.25 give 3.75; text that is not a number throws NumberFormatException.
        return Double.parseDouble(text) + whole + fraction;
    }
}
