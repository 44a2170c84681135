/*
 * Store contract whose loads and key lookups come back wrapped in KeyedResult, plus methods that
 * take and return Integer index lists.
 */
package elreRia.migrationsSaberEquities;

import java.util.List;

public interface KeyedStore {
	public KeyedResult<String> loadNames();
	public KeyedResult<Integer> loadItem(int position);
	public KeyedResult<String> findItem(String key);
	public void saveIndices(List<Integer> indices);
	public KeyedResult<String> loadLabels();

	public List<Integer> getIndices();
}
