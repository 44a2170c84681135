package elreRia;

public final class BoxedIntAdder {
    public static int add(Integer value, int increment) {
        // Unboxes value: 4 with increment 1 gives 5; a missing (null) value throws NullPointerException.
        return value + increment;
    }
}
