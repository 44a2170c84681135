/*
 * Store contract whose loads and key lookups each return a CommonwealthResult wrapper, together
 * with methods that take and return lists of Integer indices.
 */
package telvaNix.scorcherCommonwealthGranddaughter;

import java.util.List;

public interface CommonwealthStore {
	public CommonwealthResult<String> loadNames();
	public CommonwealthResult<Integer> loadItem(int position);
	public CommonwealthResult<String> findItem(String key);
	public void saveIndices(List<Integer> indices);
	public CommonwealthResult<String> loadLabels();

	public List<Integer> getIndices();
}
