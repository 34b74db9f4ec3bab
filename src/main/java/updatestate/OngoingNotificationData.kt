package updatestate

/**
 * What the ongoing update notification shows: its text, the progress in percent (-1: unknown)
 * and the time it gives.
 */
class OngoingNotificationData(val text: String, val progress: Int, val `when`: Long)
