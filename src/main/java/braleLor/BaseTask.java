package braleLor;

/**
 * Base of the braleLor task steps; the steps hold everything themselves.
 */
public abstract class BaseTask {
}
