package elreRia;

public final class BoolIntParser {
    public static int parseBoolPlus(boolean ch2, int offset) {
        String str = String.valueOf(ch2);
        int value = Integer.parseInt(str);
        return value + offset;
    }
}
