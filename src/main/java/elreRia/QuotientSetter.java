package elreRia;

import java.util.List;

public final class QuotientSetter {
    public static void setQuotientAt(Number x, Number dividend, List<Float> list, int index) {
        // Zero x gives Infinity or NaN; index must already exist in list.
        list.set(index, dividend.floatValue() / x.floatValue());
    }

    public static void setQuotient(float first, int factor, float current, List<Float> list, int index) {
        // Stores current / (first * factor) at index: first 2, factor 3, current 12 stores 2.0.
        list.set(index, current / (first * factor));
    }
}
