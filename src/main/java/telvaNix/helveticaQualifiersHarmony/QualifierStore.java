/*
 * Contract for a store that wraps its loads and key lookups in QualifierResult, and that also has
 * methods taking and returning lists of Integer indices.
 */
package telvaNix.helveticaQualifiersHarmony;

import java.util.List;

public interface QualifierStore {
	public QualifierResult<String> loadNames();
	public QualifierResult<Integer> loadItem(int position);
	public QualifierResult<String> findItem(String key);
	public void saveIndices(List<Integer> indices);
	public QualifierResult<String> loadLabels();

	public List<Integer> getIndices();
}
