package braleLor;

/**
 * What a TarotStore load returns, typed by its payload; no caller reads anything from it.
 */
public final class TarotResult<T> {
}
