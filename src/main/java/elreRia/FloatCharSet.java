/*
 * Returns the distinct characters of the float's decimal text: 1.5 gives {'1', '.', '5'}.
 */
package elreRia;

import java.util.Set;

import kotlin.text.StringsKt;

public final class FloatCharSet {
    public static Set<Character> floatToCharSet(Number f) {
        return StringsKt.toSet(String.valueOf(f.floatValue()));
    }
}
