package elreRia;

import java.util.Objects;

public final class BuilderMeasure {
    public static int measure(StringBuilder sb, String label) {
        // The number of characters built: "-42" gives 3.
        return Objects.requireNonNull(sb, label).length();
    }

    public static double measureAsDouble(StringBuilder sb, String label) {
        // The length as a double: "abc" gives 3.0.
        return Objects.requireNonNull(sb, label).length();
    }
}
