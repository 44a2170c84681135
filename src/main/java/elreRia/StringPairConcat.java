/*
 * Returns a followed by b; a null argument appears as "null".
 */
package elreRia;

public final class StringPairConcat {
    public static String concatPair(String a, String b) {
        return a + b;
    }
}
