package braleLor.midmorningHarpooningDamasks;

/**
 * What a DamaskStore load returns, typed by its payload; no caller reads anything from it.
 */
public final class DamaskResult<T> {
}
