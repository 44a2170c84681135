package elreRia;

import java.util.ArrayList;

public final class ListsConcatenator {
    public static String concatListsToString(ArrayList<Integer> first, ArrayList<Integer> second) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        // Appends toString forms, so [1, 2] and [3] give "[1, 2][3]".
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
