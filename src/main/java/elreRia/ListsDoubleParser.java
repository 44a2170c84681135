package elreRia;

import java.util.List;

public final class ListsDoubleParser {
    public static double parseConcatenatedDouble(List<?> first, List<?> second) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        // Lists append in their toString form, brackets and commas included, e.g. "[1, 2]", which
        // never parses: that gives 0.
        sb.append(first);
        sb.append(second);
        try {
            return Double.parseDouble(sb.toString());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
