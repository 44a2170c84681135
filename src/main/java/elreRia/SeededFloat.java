package elreRia;

import java.util.Random;

public final class SeededFloat {
    public static float next() {
        // A fresh Random seeds itself on every call, so the float differs each time; it lies in [0, 1).
        return new Random().nextFloat();
    }
}
