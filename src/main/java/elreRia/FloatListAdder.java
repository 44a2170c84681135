package elreRia;

import java.util.List;

public final class FloatListAdder {
    public static int addFloatAndSum(Number value, List<Float> chars, int offset, int i1) {
        // The value is stored as a float; the return value is only offset + i1.
        chars.add(value.floatValue());
        return offset + i1;
    }
}
