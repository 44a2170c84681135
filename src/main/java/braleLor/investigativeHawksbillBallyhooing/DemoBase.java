package braleLor.investigativeHawksbillBallyhooing;

/**
 * Base of the investigativeHawksbillBallyhooing steps; the steps hold everything themselves.
 */
public abstract class DemoBase {
}
