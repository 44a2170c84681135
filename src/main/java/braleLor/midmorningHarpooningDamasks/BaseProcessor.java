package braleLor.midmorningHarpooningDamasks;

/**
 * Base of the midmorningHarpooningDamasks steps; the steps hold everything themselves.
 */
public abstract class BaseProcessor {
}
