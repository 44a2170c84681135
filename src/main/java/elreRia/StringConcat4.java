/*
 * Joins four strings in order; a null piece appears as "null".
 */
package elreRia;

public final class StringConcat4 {
    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
