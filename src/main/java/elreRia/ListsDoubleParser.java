package elreRia;

import java.util.ArrayList;

public final class ListsDoubleParser {
    public static double parseConcatenatedDouble(ArrayList<String> first, ArrayList<String> second) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        // Lists append in their toString form, brackets and commas included, e.g. "[1, 2]".
        sb.append(first);
        sb.append(second);
        return Double.parseDouble(sb.toString());
    }
}
