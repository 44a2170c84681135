package elreRia;

/**
 * Base of the elreRia calculator steps; NumberPuzzleHelper overrides invoke().
 */
public abstract class BaseCalculator {
    // Does nothing here; a step that needs it overrides it.
    public void invoke() {
    }
}
