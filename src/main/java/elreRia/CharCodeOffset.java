/*
 * Returns the char code at index minus subtrahend plus addend: 'b', 97, 1 gives 2.
 */
package elreRia;

public final class CharCodeOffset {
    public static int charAtMinusPlus(CharSequence text, int index, int subtrahend, int addend) {
        return text.charAt(index) - subtrahend + addend;
    }
}
