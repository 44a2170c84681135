package elreRia;

import java.util.List;

public final class QuotientSetter {
    public static void setQuotientAt(Number x, float dividend, List<Float> list, int index) {
        // Zero x gives Infinity or NaN; index must already exist in list.
        list.set(index, dividend / x.floatValue());
    }
}
