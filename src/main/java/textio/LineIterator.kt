/*
 * Adapts the BufferedReader held in a TaggedIterable's payload to a String iterator, reading one
 * line ahead and keeping it until next consumes it.
 */
package textio

import app.dispatch3.TaggedIterable

import java.io.BufferedReader
import java.util.NoSuchElementException

class LineIterator(val source: TaggedIterable) : Iterator<String> {
    var nextLine: String? = null
    var eof = false

    override fun hasNext(): Boolean {
        if (nextLine == null && !eof) {
            val br = source.payload as BufferedReader
            nextLine = br.readLine()
            // After readLine returns null, eof stops any further reads.
            if (nextLine == null) eof = true
        }
        return nextLine != null
    }

    override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        val result = nextLine!!
        nextLine = null
        return result
    }
}
