package braleLor.wendedPulsesAbnegation;

/**
 * Base of the wendedPulsesAbnegation steps; the steps hold everything themselves.
 */
public abstract class BaseCalculator {
}
