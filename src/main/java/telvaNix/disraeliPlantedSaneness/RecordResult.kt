package telvaNix.disraeliPlantedSaneness

/**
 * What RecordStore's loads return, typed by payload.
 */
class RecordResult<out T>
