package elreRia;

import java.util.ArrayList;

public final class PartitionScore {
    public static double score(ArrayList<Integer> left, ArrayList<Integer> right) {
        // The balance of a partition, left size minus right size: [2, 4] and [7] give 1.0.
        return left.size() - right.size();
    }
}
