/*
 * Adds offset to the array's length: length 3 with offset -1 gives 2.
 */
package elreRia;

public final class CharArrayLengthOffset {
    public static int charArrayLengthOffset(char[] arr, int offset) {
        return arr.length + offset;
    }
}
