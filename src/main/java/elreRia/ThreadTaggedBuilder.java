/*
 * Appends the calling thread's toString and str2 to sb and returns sb's full text.
 */
package elreRia;

public final class ThreadTaggedBuilder {
    public static String appendThreadAndText(StringBuilder sb, String str2) {
        Thread thread = Thread.currentThread();
        sb.append(thread);
        sb.append(str2);
        return sb.toString();
    }
}
