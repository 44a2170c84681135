package elreRia.migrationsSaberEquities;

/**
 * What a KeyedStore load returns, typed by its payload; no caller reads anything from it.
 */
public final class KeyedResult<T> {
}
