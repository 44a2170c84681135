/*
 * Adds 1 for true or 0 for false to offset: true, 4 gives 5.
 */
package elreRia;

public final class BoolIntParser {
    public static int parseBoolPlus(boolean ch2, int offset) {
        return (ch2 ? 1 : 0) + offset;
    }
}
