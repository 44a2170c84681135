package elreRia;

import java.util.ArrayList;

public final class AffineAppender {
    public static void appendAffine(float a, float x, float b, ArrayList<Float> result) {
        result.add(a * x + b);
    }
}
