/*
 * Stores num truncated to int plus shift under key, replacing any earlier entry: 2.9 with shift 1
 * stores 3.
 */
package elreRia;

import java.util.Map;

public final class CharacterIntMapPutter {
    public static <K> void putShiftedValue(Number num, int shift, Map<K, ? super Integer> map, K key) {
        map.put(key, Integer.valueOf(num.intValue() + shift));
    }
}
