package app.obleza

/**
 * Event posted when an export finishes, carrying one string value.
 */
class ExportFinishedEvent(val value: String)
