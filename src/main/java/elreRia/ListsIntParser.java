package elreRia;

import java.util.List;

public final class ListsIntParser {
    public static int parseConcatenatedInt(List<Integer> first, List<Integer> second) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        // Each list appends its elements in order, without brackets or separators: [1, 2] and [3]
        // give 123. Text that doesn't parse (two empty lists, or past the int range) gives 0.
        for (Integer n : first) {
            sb.append(n);
        }
        for (Integer n : second) {
            sb.append(n);
        }
        try {
            return Integer.parseInt(sb.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
