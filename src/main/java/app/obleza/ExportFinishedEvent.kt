package app.obleza

/**
 * Event posted when an export finishes, carrying the message to show, or null
 * when the notification was shown.
 */
class ExportFinishedEvent(val message: String?)
