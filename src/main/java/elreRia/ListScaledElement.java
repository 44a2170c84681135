package elreRia;

import java.util.List;

public final class ListScaledElement {
    public static Object getFractionalElement(List<Object> list, int divisor) {
        // Size 6 with divisor 3 reads index 2; divisor 0 throws ArithmeticException.
        return list.get(list.size() / divisor);
    }
}
