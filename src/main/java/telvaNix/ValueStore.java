/*
 * Store contract: loads and key lookups return ValueResult wrappers; two further methods take and
 * return lists of Integer indices.
 */
package telvaNix;

import java.util.List;

public interface ValueStore {
	public ValueResult<String> loadNames();
	public ValueResult<Integer> loadItem(int position);
	public ValueResult<String> findItem(String key);
	public void saveIndices(List<Integer> indices);
	public ValueResult<String> loadLabels();

	public List<Integer> getIndices();
}
