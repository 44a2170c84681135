package elreRia;

import java.util.List;

public final class ConcatLists {
    public static int concatLists(List<Integer> first, List<Integer> second) {
        // The length of first followed by second: [3, 5] and [8] give 3.
        return first.size() + second.size();
    }
}
