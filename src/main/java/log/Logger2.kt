/*
 * Routes log calls one of two ways: mode 0 passes each call on to every logger in AppLog.loggers,
 * and any other mode formats the message itself and queues it on the global session's dispatcher.
 * Each level method only picks between these two paths. log builds the text, adds a stack trace
 * when a throwable is given, and drops VERBOSE, DEBUG and INFO before queuing. Queued messages
 * carry the milliseconds elapsed since the session started, and a throwable also gets its own
 * task.
 */
package log

import android.util.Log
import app.deferred.LogThrowableTask
import holder.GlobalHolder
import app.installation.LogMessageTask
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Collections

// Mode 0 forwards every call to all loggers in AppLog.loggers; other modes write the message themselves
class Logger2(@JvmField val mode: Int) {
    /**
     * Per-thread tag that log only clears for the calling thread and never reads.
     */
    @JvmField
    val localTag = ThreadLocal<String>()

    fun debug(message: String?, vararg args: Any?) {
        // Outside mode 0, DEBUG is dropped inside log after formatting, so nothing is queued.
        when (mode) {
            0 -> {
                for (logger in AppLog.loggers) {
                    logger.debug(message, *args)
                }
            }
            else -> {
                log(Log.DEBUG, null, message, *args)
            }
        }
    }

    fun error(message: String?, vararg args: Any?) {
        when (mode) {
            0 -> {
                for (logger in AppLog.loggers) {
                    logger.error(message, *args)
                }
            }
            else -> {
                log(Log.ERROR, null, message, *args)
            }
        }
    }

    fun errorWithThrowable(e: Throwable?, message: String?, vararg args: Any?) {
        when (mode) {
            0 -> {
                for (logger in AppLog.loggers) {
                    logger.errorWithThrowable(e, message, *args)
                }
            }
            else -> {
                log(Log.ERROR, e, message, *args)
            }
        }
    }

    fun infoWithException(e: RuntimeException?, message: String?, vararg args: Any?) {
        when (mode) {
            0 -> {
                for (logger in AppLog.loggers) {
                    logger.infoWithException(e, message, *args)
                }
            }
            else -> {
                log(Log.INFO, e, message, *args)
            }
        }
    }

    fun info(message: String?, vararg args: Any?) {
        when (mode) {
            0 -> {
                for (logger in AppLog.loggers) {
                    logger.info(message, *args)
                }
            }
            else -> {
                log(Log.INFO, null, message, *args)
            }
        }
    }

    fun warnException(e: RuntimeException?) {
        when (mode) {
            0 -> {
                for (logger in AppLog.loggers) {
                    logger.warnException(e)
                }
            }
            else -> {
                // The null message makes log use the stack trace alone, and a null e produces
                // nothing at all.
                log(Log.WARN, e, null)
            }
        }
    }

    fun warn(message: String?, vararg args: Any?) {
        when (mode) {
            0 -> {
                for (logger in AppLog.loggers) {
                    logger.warn(message, *args)
                }
            }
            else -> {
                log(Log.WARN, null, message, *args)
            }
        }
    }

    fun warnWithThrowable(e: Throwable?, message: String?, vararg args: Any?) {
        when (mode) {
            0 -> {
                for (logger in AppLog.loggers) {
                    logger.warnWithThrowable(e, message, *args)
                }
            }
            else -> {
                log(Log.WARN, e, message, *args)
            }
        }
    }

    fun log(prio: Int, e: Throwable?, message: String?, vararg args: Any?) {
        // Cleared on every call, so a tag set by a thread lasts only until that thread's next log
        // call.
        if (localTag.get() != null) {
            localTag.remove()
        }

        var message = message
        if (message != null && message.length != 0) {
            // Formatting only when args are given, so a message with a literal % and no args never
            // goes through String.format.
            if (args.isNotEmpty()) {
                message = String.format(message, *args)
            }

            if (e != null) {
                message = message.toString() + "\n" + stackTraceString(e)
            }
        } else {
            // A null or empty message with no throwable is silently skipped.
            if (e == null) {
                return
            }
            message = stackTraceString(e)
        }

        when (mode) {
            // Mode 0 instances pass every level method on to other loggers, so calling log
            // directly in mode 0 throws AssertionError.
            0 -> throw AssertionError()
            else -> {
                // Any other priority, such as WARN, ERROR or ASSERT, goes on to the queue.
                if (prio == Log.VERBOSE || prio == Log.DEBUG || prio == Log.INFO) {
                    return
                }

                val session = GlobalHolder.instance().session
                val dispatcher = session.dispatcher
                // Elapsed session time: with startTime 1000 and current time 4500, the message
                // gets 3500.
                val time = System.currentTimeMillis() - session.startTime
                dispatcher.queue.launch(LogMessageTask(session, time, message, 0))

                // The throwable is queued as its own task, on top of the message text that already
                // holds its stack trace.
                if (e != null) {
                    val map = Collections.emptyMap<Any, Any>()
                    dispatcher.queue.launch(LogThrowableTask(session, e))
                }
            }
        }
    }

    private fun stackTraceString(e: Throwable): String {
        val writer = StringWriter(256)
        val printWriter = PrintWriter(writer, false)
        e.printStackTrace(printWriter)
        // Flush so that everything the PrintWriter buffered reaches the StringWriter before
        // toString.
        printWriter.flush()
        return writer.toString()
    }
}
