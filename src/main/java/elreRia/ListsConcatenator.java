/*
 * Joins both lists' toString forms, brackets included: [1, 2] and [3] give "[1, 2][3]".
 */
package elreRia;

import java.util.List;

public final class ListsConcatenator {
    public static String concatListsToString(List<Integer> first, List<Integer> second) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
