/*
 * Store contract: loads and key lookups return DamaskResult wrappers, and a separate pair of
 * methods takes and returns lists of Integer indices.
 */
package braleLor.midmorningHarpooningDamasks;

import java.util.List;

public interface DamaskStore {
	public DamaskResult<String> loadNames();
	public DamaskResult<Integer> loadItem(int position);
	public DamaskResult<String> findItem(String key);
	public void saveIndices(List<Integer> indices);
	public DamaskResult<String> loadLabels();

	public List<Integer> getIndices();
}
