package elreRia;

import kotlin.ranges.CharRange;

public final class CharRangeModulo {
    public static int moduloByRangeOffset(CharRange charRange, char max, int offset, int margin) {
        int first = charRange.getFirst();
        int spread = max - first;
        int window = spread + offset;
        // Range 'a'..'z', max 'z', offset 1 gives window 26, so margin 27 gives 1; window 0 throws.
        return margin % window;
    }
}
