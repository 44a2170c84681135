package elreRia;

import java.util.List;

public final class AffineAppender {
    public static void appendAffine(Number a, float x, float b, List<Float> result) {
        // Appends a * x + b: a 2, x 3, b 27 appends 33.0.
        result.add(a.floatValue() * x + b);
    }
}
