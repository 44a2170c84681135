/*
 * Store contract whose loads and key lookups return ItemResult wrappers, plus methods that take
 * and return lists of Integer indices.
 */
package telvaNix.banishDemonsTow;

import java.util.List;

public interface ItemStore {
	public ItemResult<String> loadNames();
	public ItemResult<Integer> loadItem(int position);
	public ItemResult<String> findItem(String key);
	public void saveIndices(List<Integer> indices);
	public ItemResult<String> loadLabels();

	public List<Integer> getIndices();
}
