package elreRia;

import kotlin.ResultKt;

public final class ResultCheckedBuilder {
    public static StringBuilder newBuilderChecked(Object value) {
        // If value is a failed Result, its exception is thrown here before building.
        ResultKt.throwOnFailure(value);
        return new StringBuilder();
    }
}
