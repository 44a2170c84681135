package elreRia;

import java.util.List;

public final class ListsDoubleParser {
    public static double parseConcatenatedDouble(List<?> first, List<?> second) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        // Elements append one after another in their toString form, e.g. [1, 2] gives "12". Text
        // that doesn't parse, such as two empty lists or "1.02.0", gives 0.
        for (Object o : first) { sb.append(o); }
        for (Object o : second) { sb.append(o); }
        try {
            return Double.parseDouble(sb.toString());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
