/*
 * Round-trips diff through its decimal text and returns offset + diff: 5, 2 give 7.
 */
package elreRia;

public final class IntStringAdder {
    public static int addIntViaString(int diff, int offset) {
        String str = String.valueOf(diff);
        int parsed = Integer.parseInt(str);
        return offset + parsed;
    }
}
