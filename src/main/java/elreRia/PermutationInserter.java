package elreRia;

import java.util.List;

public final class PermutationInserter {
    public static <T, L> void insert(T value, List<? super T> list, int index, List<? super L> permutations, L permutation) {
        // 1 at index 0 of [2, 3] makes [1, 2, 3], which is then added to permutations; index may equal size.
        list.add(index, value);
        permutations.add(permutation);
    }
}
