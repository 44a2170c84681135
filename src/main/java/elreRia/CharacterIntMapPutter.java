package elreRia;

import java.util.LinkedHashMap;

public final class CharacterIntMapPutter {
    public static void putShiftedValue(Number num, int shift, LinkedHashMap map, Character key) {
        // intValue truncates fractions, e.g. 2.9 with shift 1 stores 3.
        map.put(key, Integer.valueOf(num.intValue() + shift));
    }
}
