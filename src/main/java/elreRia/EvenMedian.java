package elreRia;

import java.util.List;

public final class EvenMedian {
    public static double average(Number lower, List<? extends Number> list, int divisor) {
        // Averages lower with the element at size / divisor: 2 and [1, 2, 4, 8] with divisor 2 give 3.0.
        return (lower.doubleValue() + list.get(list.size() / divisor).doubleValue()) / 2.0;
    }
}
