package elreRia;

public final class StringCoordinateX {
    public static double of(String text) {
        // The part before the first comma of an "x,y" text: "2,1" gives 2.0; a text without a number there throws.
        int comma = text.indexOf(',');
        String part = comma < 0 ? text : text.substring(0, comma);
        return Double.parseDouble(part.trim());
    }
}
