package app.di

import timber.log.Timber

/**
 * Logs CannotDeliverBroadcastException instead of passing it on; every other
 * exception goes to the previous handler.
 */
class CrashFilterHandler(
    private val delegate: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        // Matching is by simple name only, so a class with this name from any package is
        // swallowed.
        if (exception::class.simpleName == "CannotDeliverBroadcastException") {
            Timber.e(exception, "Caught CannotDeliverBroadcastException")
            return
        }
        // With no previous handler, every other exception is dropped.
        delegate?.uncaughtException(thread, exception)
    }
}
