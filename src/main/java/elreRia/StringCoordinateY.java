package elreRia;

public final class StringCoordinateY {
    public static double of(String text) {
        // The part after the first comma of an "x,y" text: "2,1" gives 1.0; a text without a comma throws.
        int comma = text.indexOf(',');
        if (comma < 0) {
            throw new NumberFormatException("no y coordinate in \"" + text + "\"");
        }
        return Double.parseDouble(text.substring(comma + 1).trim());
    }
}
