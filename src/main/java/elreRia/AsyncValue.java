package elreRia;

/**
 * What a NumberStore request returns, typed by its payload; no caller reads anything from it.
 */
public final class AsyncValue<T> {
}
