package elreRia;

import java.util.List;

public final class ListsDoubleParser {
    public static double parseConcatenatedDouble(List<?> first, List<?> second) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        // Lists append in their toString form, brackets and commas included, e.g. "[1, 2]".
        sb.append(first);
        sb.append(second);
        return Double.parseDouble(sb.toString());
    }
}
