package elreRia;

public final class ReversedDigitsValue {
    public static int of(StringBuilder digits, String label) {
        // Parses the built digits as an int: "321" gives 321; label is not read, and text such as "7-" throws.
        return Integer.parseInt(digits.toString());
    }
}
