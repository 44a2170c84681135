package elreRia;

public final class DiscriminantCalc {
    public static double discriminant(String a, double fourC, double bSquared) {
        // b^2 - a * 4c with a parsed from text: ("2", 12.0, 25.0) gives 1.0.
        return bSquared - Double.parseDouble(a) * fourC;
    }
}
