package elreRia;

import java.util.List;

public final class FloatListAdder {
    public static int addFloatAndSum(float value, List<Float> chars, int offset, int i1) {
        // The float is stored as given; the return value is only offset + i1.
        chars.add(value);
        return offset + i1;
    }
}
