package elreRia;

import java.util.List;

public final class StringListJoiner {
    public static String join(List<String> parts, String prefix) {
        // prefix, then the parts joined with ", ": ["ab", "c"] after "0" gives "0ab, c".
        return prefix + String.join(", ", parts);
    }
}
