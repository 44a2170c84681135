/*
 * Store contract whose loads and key lookups return LoadResult wrappers, alongside methods that
 * take and return lists of Integer indices.
 */
package telvaNix.ideologuesNaturelHemorrhoid;

import java.util.List;

public interface ResultStore {
	public LoadResult<String> loadNames();
	public LoadResult<Integer> loadItem(int position);
	public LoadResult<String> findItem(String key);
	public void saveIndices(List<Integer> indices);
	public LoadResult<String> loadLabels();

	public List<Integer> getIndices();
}
