/*
 * Returns the list size after a round trip through its decimal text.
 */
package elreRia;

import java.util.List;

public final class ListSizeParser {
    public static int parseListSize(List<?> ch2) {
        String sizeStr = String.valueOf(ch2.size());
        return Integer.parseInt(sizeStr);
    }
}
