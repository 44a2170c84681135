package elreRia;

import kotlin.ResultKt;

public final class ResultCheckedBuilder {
    public static StringBuilder newBuilderChecked(Object value) {
        // If value is a failed Result, its exception is thrown here before building.
        ResultKt.throwOnFailure(value);
        return new StringBuilder();
    }

    public static double parseBuilt(StringBuilder sb, String label) {
        // Parses the built text as a double: "12.5" gives 12.5; label is not read, and bad text throws.
        return Double.parseDouble(sb.toString());
    }
}
