package elreRia;

import java.util.List;

public final class QuotientAppender {
    public static void appendQuotient(float a, float b, List<Float> list) {
        // Float division never throws; b = 0 appends Infinity or NaN instead.
        list.add(a / b);
    }
}
