package elreRia;

public final class FloatToIntConverter {
    public static int floatToInt(Number num) {
        return Integer.parseInt(String.valueOf(num.floatValue()));
    }
}
