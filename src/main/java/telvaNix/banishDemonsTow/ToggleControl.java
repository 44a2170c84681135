/*
 * Declares a label setter, two boolean state queries and a reset for a control.
 */
package telvaNix.banishDemonsTow;

public interface ToggleControl {

	void setLabel(String value);

	boolean isActive();

	void reset();

	boolean isReady();
}
