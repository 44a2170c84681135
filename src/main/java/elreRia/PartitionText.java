package elreRia;

import java.util.List;

public final class PartitionText {
    public static String of(List<Integer> lower, List<Integer> upper) {
        // Joins the two list texts: [1, 3] and [5] give "[1, 3][5]".
        return lower.toString() + upper;
    }
}
