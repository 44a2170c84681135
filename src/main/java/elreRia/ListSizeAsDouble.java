/*
 * Returns the list size as a double through its text: 3 elements give 3.0.
 */
package elreRia;

import java.util.List;

public final class ListSizeAsDouble {
    public static double listSizeToDouble(List<?> list) {
        String str = String.valueOf(list.size());
        return Double.parseDouble(str);
    }
}
