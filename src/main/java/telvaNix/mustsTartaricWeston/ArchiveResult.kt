package telvaNix.mustsTartaricWeston

/**
 * What ArchiveStore's loads return, typed by payload.
 */
class ArchiveResult<out T>
