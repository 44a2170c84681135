package elreRia;

import java.util.Objects;

public final class BuilderDoubleParser {
    public static double parseDouble(StringBuilder sb, String label) {
        // "12.5" gives 12.5; text that is not a number throws NumberFormatException.
        return Double.parseDouble(Objects.requireNonNull(sb, label).toString());
    }
}
