package elreRia;

import java.util.Objects;

public final class BuilderHash {
    public static int hash(StringBuilder sb, String label) {
        // The hash of the built text, so "ab" gives "ab".hashCode() = 3105; an empty builder gives 0.
        return Objects.requireNonNull(sb, label).toString().hashCode();
    }
}
