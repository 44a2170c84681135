package elreRia;

import java.util.ArrayList;

public final class ListsIntParser {
    public static int parseConcatenatedInt(ArrayList<Integer> first, ArrayList<Integer> second) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        // Each list appends in bracketed toString form, such as "[1]".
        sb.append(first);
        sb.append(second);
        return Integer.parseInt(sb.toString());
    }
}
