package elreRia;

import kotlin.ranges.CharRange;

public final class CharRangeModulo {
    public static int moduloByRangeOffset(CharRange charRange, int max, int offset, int margin) {
        int first = charRange.getFirst();
        int spread = max - first;
        int window = spread + offset;
        // Range 'a'..'z', max 100, offset 0 gives window 3; window 0 throws.
        return margin % window;
    }
}
