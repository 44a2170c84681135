package elreRia;

import java.util.List;

public final class ListsIntParser {
    public static int parseConcatenatedInt(List<Integer> first, List<Integer> second) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        // Each list appends in bracketed toString form, such as "[1]", which never parses: that
        // gives 0.
        sb.append(first);
        sb.append(second);
        try {
            return Integer.parseInt(sb.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
