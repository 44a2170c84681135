package elreRia;

import java.util.List;

public final class WordListSum {
    public static double compute(List<String> words) {
        // Sum of the words read as numbers: ["1.5", "2"] gives 3.5; a non-numeric word throws.
        double sum = 0.0;
        for (String word : words) {
            sum += Double.parseDouble(word);
        }
        return sum;
    }
}
