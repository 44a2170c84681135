package braleLor.munrosViewerFat;

/**
 * Base of the munrosViewerFat steps; the steps hold everything themselves.
 */
public abstract class BaseCalculator {
}
