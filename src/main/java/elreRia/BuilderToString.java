package elreRia;

import java.util.Objects;

public final class BuilderToString {
    public static String builderToString(StringBuilder sb, String label) {
        // Returns the built text, e.g. "321"; a null builder throws NullPointerException with label.
        return Objects.requireNonNull(sb, label).toString();
    }
}
