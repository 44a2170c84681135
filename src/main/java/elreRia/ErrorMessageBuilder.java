package elreRia;

import kotlin.text.StringsKt;

public final class ErrorMessageBuilder {
    public static String build(Throwable error, StringBuilder sb, String middle, String tail) {
        // Appends the error and both texts, then trims the indent: "\n    " + e + "\n\n    " gives e's text.
        sb.append(error).append(middle).append(tail);
        return StringsKt.trimIndent(sb.toString());
    }
}
