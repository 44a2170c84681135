package telvaNix.helveticaQualifiersHarmony

/**
 * What QualifierStore's loads return, typed by payload.
 */
class QualifierResult<out T>
