package elreRia;

import java.util.Objects;

public final class BuilderLengthAdder {
    public static double add(StringBuilder sb, String label, double value) {
        // Adds the builder's length: "bcd" with 1.5 gives 4.5.
        return value + Objects.requireNonNull(sb, label).length();
    }
}
