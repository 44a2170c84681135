/*
 * Store contract: loads and key lookups return ArchiveResult wrappers, and another pair of methods
 * takes and returns lists of Integer indices.
 */
package telvaNix.mustsTartaricWeston;

import java.util.List;

public interface ArchiveStore {
	public ArchiveResult<String> loadNames();
	public ArchiveResult<Integer> loadItem(int position);
	public ArchiveResult<String> findItem(String key);
	public void saveIndices(List<Integer> indices);
	public ArchiveResult<String> loadLabels();

	public List<Integer> getIndices();
}
