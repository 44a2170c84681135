/*
 * Returns the list size as decimal text: three elements give "3".
 */
package elreRia;

import java.util.List;

public final class ListSizeToString {
    public static String sizeAsString(List<?> queue) {
        return String.valueOf(queue.size()).toString();
    }
}
