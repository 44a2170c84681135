/*
 * Appends the list's size and then suffix to the caller's builder and returns that same builder,
 * so calls can chain.
 */
package elreRia;

import java.util.List;

public final class ListSizeAppender {
    public static StringBuilder appendListSize(List<?> list, StringBuilder sb, String suffix) {
        sb.append(list.size());
        sb.append(suffix);
        return sb;
    }
}
