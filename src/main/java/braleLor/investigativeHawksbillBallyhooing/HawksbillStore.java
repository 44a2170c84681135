/*
 * Contract for a store that returns HawksbillResult wrappers from its loads and key lookups,
 * alongside methods that take and return Integer index lists.
 */
package braleLor.investigativeHawksbillBallyhooing;

import java.util.List;

public interface HawksbillStore {
	public HawksbillResult<String> loadNames();
	public HawksbillResult<Integer> loadItem(int position);
	public HawksbillResult<String> findItem(String key);
	public void saveIndices(List<Integer> indices);
	public HawksbillResult<String> loadLabels();

	public List<Integer> getIndices();
}
