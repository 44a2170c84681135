/*
 * Builds str1, q's text and str2 into a new builder: "a", 1.5, "b" give "a1.5b".
 */
package elreRia;

public final class StringDoubleJoiner {
    public static StringBuilder joinWithDouble(String str1, double q, String str2) {
        StringBuilder sb = new StringBuilder();
        sb.append(str1);
        sb.append(q);
        sb.append(str2);
        return sb;
    }
}
