package elreRia;

import java.util.Objects;

public final class BuilderIntParser {
    public static int parse(StringBuilder sb, String label) {
        // "-42" gives -42; "1.5", letters or an empty builder throw NumberFormatException.
        return Integer.parseInt(Objects.requireNonNull(sb, label).toString());
    }
}
