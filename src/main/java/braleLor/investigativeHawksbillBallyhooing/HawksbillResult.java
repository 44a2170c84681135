package braleLor.investigativeHawksbillBallyhooing;

/**
 * What a HawksbillStore load returns, typed by its payload; no caller reads anything from it.
 */
public final class HawksbillResult<T> {
}
