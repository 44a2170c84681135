package elreRia;

public final class DigitCountOffset {
    public static int digitCountMinus(int value, int decrement) {
        // The minus sign counts as a character: -42 has length 3.
        return String.valueOf(value).length() - decrement;
    }
}
