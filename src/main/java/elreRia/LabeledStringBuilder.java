/*
 * Builds a new StringBuilder of prefix, value's digits and suffix: "n=", 5, ";" gives "n=5;".
 */
package elreRia;

public final class LabeledStringBuilder {
    public static StringBuilder buildLabeled(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
