package elreRia.migrationsSaberEquities;

/**
 * Base of the migrationsSaberEquities steps; the steps hold everything themselves.
 */
public abstract class BaseCalculator {
}
