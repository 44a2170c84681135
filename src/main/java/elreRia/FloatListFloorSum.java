package elreRia;

import java.util.List;

public final class FloatListFloorSum {
    public static double floorSum(List<Float> values) {
        double sum = 0.0;
        for (Float v : values) {
            sum += v;
        }
        // The sum rounded down: [1.5, 2.7] gives 4.0; an empty list gives 0.0.
        return Math.floor(sum);
    }
}
