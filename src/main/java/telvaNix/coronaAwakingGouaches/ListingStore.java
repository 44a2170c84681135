/*
 * Contract for a store returning ListingResult wrappers from its loads and key lookups, with
 * methods that take and return Integer index lists.
 */
package telvaNix.coronaAwakingGouaches;

import java.util.List;

public interface ListingStore {
	public ListingResult<String> loadNames();
	public ListingResult<Integer> loadItem(int position);
	public ListingResult<String> findItem(String key);
	public void saveIndices(List<Integer> indices);
	public ListingResult<String> loadLabels();

	public List<Integer> getIndices();
}
