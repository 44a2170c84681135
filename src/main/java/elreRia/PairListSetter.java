/*
 * Sets a at idx1, then b at idx2, so b wins when both indexes match.
 */
package elreRia;

import java.util.List;

public final class PairListSetter {
    public static void setTwoElements(float a, List<Float> list, int idx1, float b, int idx2) {
        list.set(idx1, a);
        list.set(idx2, b);
    }
}
