package elreRia;

public final class IntStringAdder {
    public static int addIntViaString(int diff, int offset) {
        String str = String.valueOf(diff);
        // The round trip gives diff back unchanged, negatives included; the sum may overflow.
        int parsed = Integer.parseInt(str);
        return offset + parsed;
    }

    public static int addLength(CharSequence text, String label, int offset) {
        // Adds the text's length: "bcd" with offset 2 gives 5; label only names the toString call.
        return offset + text.toString().length();
    }

    public static int addParsedSubstring(String text, int start, String label, int offset) {
        // Parses text from start on and adds it: "2*5" from 2 with offset 1 gives 6; bad text throws.
        return offset + Integer.parseInt(text.substring(start));
    }
}
