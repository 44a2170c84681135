package elreRia;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class ListFactory {
    public static ArrayList<Integer> mergeArrays(int parts, int[] first, int[] second) {
        // Joins the arrays in order, as intArrayOf(*first, *second).toList() with parts 2:
        // [1, 2] and [3] give [1, 2, 3].
        ArrayList<Integer> merged = new ArrayList<>(first.length + second.length);
        for (int v : first) {
            merged.add(v);
        }
        for (int v : second) {
            merged.add(v);
        }
        return merged;
    }

    public static ArrayList<Integer> mergeSorted(int parts, int[] first, int[] second) {
        // Joins the arrays, then sorts ascending: [3, 1] and [2] give [1, 2, 3].
        ArrayList<Integer> merged = mergeArrays(parts, first, second);
        merged.sort(null);
        return merged;
    }

    public static ArrayList<Integer> union(int parts, int[] first, int[] second) {
        // Distinct elements in first-seen order: [1, 2] and [2, 3] give [1, 2, 3].
        return new ArrayList<>(new LinkedHashSet<>(mergeArrays(parts, first, second)));
    }
}
