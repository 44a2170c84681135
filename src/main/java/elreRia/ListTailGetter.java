/*
 * Returns the element offset places from the end: offset 1 gives the last one.
 */
package elreRia;

import java.util.List;

public final class ListTailGetter {
    public static <T> T getFromEnd(List<? extends T> strIt, int offset) {
        return strIt.get(strIt.size() - offset);
    }
}
