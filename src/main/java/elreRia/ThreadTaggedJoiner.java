/*
 * Appends the current thread's text, then str2, then str1 to sb, and returns all of sb's text.
 */
package elreRia;

public final class ThreadTaggedJoiner {
    public static String joinWithThread(StringBuilder sb, String str2, String str1) {
        Thread thread = Thread.currentThread();
        sb.append(thread);
        sb.append(str2);
        sb.append(str1);
        return sb.toString();
    }
}
