/*
 * Declares a store that keeps an Integer list and answers number, label and summary requests with
 * AsyncValue results.
 */
package elreRia;

import java.util.List;

public interface NumberStore {
    void storeNumbers(List<Integer> list);

    AsyncValue<Integer> requestNumber(int i);

    AsyncValue<String> loadLabels();

    AsyncValue<String> loadSummary();

    AsyncValue<String> requestLabel(String str);

    List<Integer> getStoredNumbers();
}
