package braleLor;

/**
 * Base of the braleLor calculator steps; MainCalculator overrides initialize().
 */
public abstract class BaseCalculator {
    // Does nothing here; a step that needs set-up overrides it.
    public void initialize() {
    }
}
