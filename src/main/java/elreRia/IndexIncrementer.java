package elreRia;

public final class IndexIncrementer {
    public static int increment(Integer index, int step) {
        // The stored index plus step: 3 with 1 gives 4; a null index (missing key) throws NullPointerException.
        return index + step;
    }
}
