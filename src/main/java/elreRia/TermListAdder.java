package elreRia;

import java.util.List;

public final class TermListAdder {
    public static void addTerm(int exponent, float x, float term, List<Float> terms) {
        // Appends the term built for x, such as the derivative 3 * x^2 of x^3: x 2 with term 12 appends 12.0.
        terms.add(term);
    }
}
