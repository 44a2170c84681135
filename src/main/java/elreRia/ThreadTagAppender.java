/*
 * Appends the current thread's toString and then str to s, returning s itself.
 */
package elreRia;

public final class ThreadTagAppender {
    public static StringBuilder appendThreadTag(StringBuilder s, String str) {
        Thread t = Thread.currentThread();
        s.append(t);
        return s.append(str);
    }
}
