/*
 * Store contract: loads and key lookups return HintResult wrappers; two more methods take and
 * return Integer index lists.
 */
package telvaNix.sewerHintedSixtieth;

import java.util.List;

public interface HintStore {
	public HintResult<String> loadNames();
	public HintResult<Integer> loadItem(int position);
	public HintResult<String> findItem(String key);
	public void saveIndices(List<Integer> indices);
	public HintResult<String> loadLabels();

	public List<Integer> getIndices();
}
