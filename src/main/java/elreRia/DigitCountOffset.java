package elreRia;

public final class DigitCountOffset {
    public static int digitCountMinus(int value, int decrement) {
        // The minus sign counts as a character: -42 has length 3.
        return String.valueOf(value).length() - decrement;
    }

    public static int digitCountPlus(String text, int a, int b) {
        // The text's length plus both offsets: ("12", 3, 4) gives 9.
        return text.length() + a + b;
    }
}
