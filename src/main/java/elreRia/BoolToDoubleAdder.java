package elreRia;

public final class BoolToDoubleAdder {
    public static double addBoolAsDouble(boolean ch2, double c2) {
        String str = String.valueOf(ch2);
        double parsed = Double.parseDouble(str);
        return parsed + c2;
    }
}
