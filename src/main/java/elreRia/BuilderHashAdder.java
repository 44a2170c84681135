package elreRia;

import java.util.Objects;

public final class BuilderHashAdder {
    public static int addHash(StringBuilder sb, String label, int value) {
        // Adds the text's hash to value: "ab" with 5 gives 3110; the sum wraps on overflow.
        return value + Objects.requireNonNull(sb, label).toString().hashCode();
    }
}
