/*
 * Store contract: each load and the key lookup return RecordResult wrappers, and another pair of
 * methods takes and returns Integer index lists.
 */
package telvaNix.disraeliPlantedSaneness;

import java.util.List;

public interface RecordStore {
	public RecordResult<String> loadNames();
	public RecordResult<Integer> loadItem(int position);
	public RecordResult<String> findItem(String key);
	public void saveIndices(List<Integer> indices);
	public RecordResult<String> loadLabels();

	public List<Integer> getIndices();
}
