/*
 * Store contract whose loads and key lookups return TarotResult wrappers, plus methods that take
 * and return lists of Integer indices.
 */
package braleLor;

import java.util.List;

public interface TarotStore {
	public TarotResult<String> loadNames();
	public TarotResult<Integer> loadItem(int position);
	public TarotResult<String> findItem(String key);
	public void saveIndices(List<Integer> indices);
	public TarotResult<String> loadLabels();

	public List<Integer> getIndices();
}
