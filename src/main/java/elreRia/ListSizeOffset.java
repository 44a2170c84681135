/*
 * Returns the list size minus both offsets: 10 elements, 2, 3 give 5.
 */
package elreRia;

import java.util.List;

public final class ListSizeOffset {
    public static int sizeMinusTwo(List<Float> list, int offset1, int offset2) {
        return list.size() - offset1 - offset2;
    }
}
