/*
 * Stateless helpers exposed to Java through @JvmStatic: small integer tests, fixed-order string
 * building, reading an "exo_len" length from two metadata types, and null checks. The null checks
 * throw NullPointerException with the trace passed through Kotlin's Intrinsics.
 */
package app.util2

import app.log.Logger
import app.report.Reporter
import app.strings.StringConcat
import app.text.TextBuilders
import java.io.File
import java.nio.ByteBuffer
import java.util.ArrayList
import kotlin.jvm.internal.Intrinsics

object Utils {

    /**
     * True only for 4 and 6; 5 gives false.
     */
    @JvmStatic
    fun isFourOrSix(value: Int): Boolean = value == 6 || value == 4

    /**
     * Bit 0x80 is always set; for example 1, 2, 4, 8 gives 0x8F, and all zeros gives 0x80.
     */
    @JvmStatic
    fun combineFlags(first: Int, second: Int, third: Int, fourth: Int): Int =
        first or second or third or 0x80 or fourth

    // Reads the "exo_len" entry as a big-endian long, -1 when it is absent.
    @JvmStatic
    fun getContentLength(metadata: l2.o_2): Long {
        // The cast to the concrete type throws ClassCastException for any other metadata
        // implementation.
        val bytes = (metadata as l2.p_2).b.get("exo_len") as ByteArray?
        if (bytes != null) {
            // ByteBuffer defaults to big-endian and reads the first 8 bytes; an entry shorter than
            // 8 bytes throws BufferUnderflowException.
            return ByteBuffer.wrap(bytes).long
        }
        return -1L
    }

    // Reads the "exo_len" entry as a big-endian long, -1 when it is absent.
    @JvmStatic
    fun getCachedContentLength(metadata: qa.p_2): Long {
        val bytes = (metadata as qa.q_2).b.get("exo_len") as ByteArray?
        if (bytes != null) {
            return ByteBuffer.wrap(bytes).long
        }
        return -1L
    }

    // Returns the value for 1..4 and throws for anything else.
    @JvmStatic
    fun requireKnownValue(value: Int): Int = when (value) {
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        else -> throw NullPointerException()
    }

    // False for 1..3, true for 4 and 5, throws for anything else.
    @JvmStatic
    fun isAboveThree(value: Int): Boolean = when (value) {
        1, 2, 3 -> false
        4, 5 -> true
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun isEndMarker(value: Int, acceptThree: Boolean): Boolean {
        // Only the low three bits count. For example, 12 gives 4 and is true, while 11 gives 3 and
        // is true only when acceptThree is set, since && binds tighter than ||.
        val lowBits = value and 7
        return lowBits == 4 || acceptThree && lowBits == 3
    }

    /**
     * An offset of 1 returns the last element; 0 or an offset above the size throws
     * IndexOutOfBoundsException.
     */
    @JvmStatic
    fun fromEnd(offset: Int, list: ArrayList<*>): Any? = list.get(list.size - offset)

    @JvmStatic
    fun appendPairString(first: Int, second: Int, prefix: String?, middle: String?, builder: StringBuilder): String {
        // Writes into the caller's builder, so the returned string also holds whatever the builder
        // already contained; null strings are appended as "null".
        builder.append(prefix)
        builder.append(first)
        builder.append(middle)
        builder.append(second)
        return builder.toString()
    }

    /**
     * The capacity only presizes the builder, and a null text yields "null".
     */
    @JvmStatic
    fun withCapacity(capacity: Int, text: String?): String = StringBuilder(capacity).append(text).toString()

    @JvmStatic
    fun concatFile(file: File?, prefix: String): String = StringBuilder(prefix).append(file).toString()

    @JvmStatic
    fun concatInt(prefix: String, value: Int): String = StringBuilder(prefix).append(value).toString()

    /**
     * For example, ("size ", 3, "x", 4, "!") gives "size 3x4!".
     */
    @JvmStatic
    fun concatIntPair(prefix: String, first: Int, middle: String?, second: Int, suffix: String?): String =
        StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()

    @JvmStatic
    fun concatIntStrings(prefix: String, value: Int, first: String?, second: String?): String =
        StringBuilder(prefix).append(value).append(first).append(second).toString()

    @JvmStatic
    fun concat3(first: String, second: String?, third: String?): String =
        StringBuilder(first).append(second).append(third).toString()

    @JvmStatic
    fun concat4(first: String, second: String?, third: String?, fourth: String?): String =
        StringBuilder(first).append(second).append(third).append(fourth).toString()

    /**
     * Copies the builder's current content after the prefix without changing the builder.
     */
    @JvmStatic
    fun prependTo(builder: StringBuilder?, prefix: String): String =
        StringBuilder(prefix).append(builder as Any?).toString()

    /**
     * Returns the builder itself so the caller can keep appending.
     */
    @JvmStatic
    fun builderIntPair(prefix: String, first: Int, middle: String?, second: Int, suffix: String?): StringBuilder =
        StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)

    @JvmStatic
    fun appendIntPair(first: Int, second: Int, firstSuffix: String?, secondSuffix: String?, builder: StringBuilder) {
        builder.append(first)
        builder.append(firstSuffix)
        builder.append(second)
        builder.append(secondSuffix)
    }

    // Throws the null-parameter exception naming the first caller outside Intrinsics.
    @JvmStatic
    fun checkParameterNotNull(flag: Int, parameterName: String?) {
        // A flag of 0 signals the null case; any other value returns with no effect.
        if (flag == 0) {
            val stackTrace = Thread.currentThread().stackTrace
            val className = Utils::class.java.name
            var index = 0
            // Skips frames up to the first frame of this class, then past all of them, so the
            // frame left is the caller of this check.
            while (stackTrace[index].className != className) {
                index++
            }
            while (stackTrace[index].className == className) {
                index++
            }
            // This frame is the caller, so the message names that class and method and ends with
            // the parameter name.
            val element = stackTrace[index]
            val message = TextBuilders.startBuilder(
                "Parameter specified as non-null is null: method ", element.className, ".",
                element.methodName, ", parameter "
            ).append(parameterName).toString()
            val e = NullPointerException(message)
            Intrinsics.sanitizeStackTrace(e, Intrinsics::class.java.name)
            throw e
        }
    }

    @JvmStatic
    fun logConcat(prefix: String, suffix: String?, tag: String?) {
        // The text is logged under tag; a null suffix is written as "null".
        Logger.write(tag, StringBuilder(prefix).append(suffix).toString())
    }

    @JvmStatic
    fun appendLong(builder: StringBuilder, prefix: String?, value: Long, suffix: String?) {
        builder.append(prefix)
        builder.append(value)
        builder.append(suffix)
    }

    @JvmStatic
    fun checkNotNull(flag: Int, name: String?) {
        // Same flag rule as above; for example, name "view" gives the message "view must not be
        // null".
        if (flag == 0) {
            val e = NullPointerException(StringConcat.concat(name, " must not be null"))
            Intrinsics.sanitizeStackTrace(e, Intrinsics::class.java.name)
            throw e
        }
    }

    @JvmStatic
    fun reportConcat(prefix: String, suffix: String?, tag: String?) {
        // Builds the same text as logConcat but sends it to Reporter.
        Reporter.write(tag, StringBuilder(prefix).append(suffix).toString())
    }

    @JvmStatic
    fun kindName(kind: Int): String = when (kind) {
        1 -> "DECLARATION"
        2 -> "FAKE_OVERRIDE"
        3 -> "DELEGATION"
        4 -> "SYNTHESIZED"
        else -> "null"
    }
}
