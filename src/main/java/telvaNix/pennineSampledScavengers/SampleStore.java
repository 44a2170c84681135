/*
 * Contract for a store returning SampleResult wrappers from loads and key lookups, plus methods
 * that take and return Integer index lists.
 */
package telvaNix.pennineSampledScavengers;

import java.util.List;

public interface SampleStore {
	public SampleResult<String> loadNames();
	public SampleResult<Integer> loadItem(int position);
	public SampleResult<String> findItem(String key);
	public void saveIndices(List<Integer> indices);
	public SampleResult<String> loadLabels();

	public List<Integer> getIndices();
}
