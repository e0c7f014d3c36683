package http.headers

import http.HttpHeaders
import types.TypeBinding
import util.ViewBindings

// Kind 1 pre-sizes the backing list; any other kind uses the default capacity.
class HeadersBuilder(kind: Int) {
    /**
     * Names sit at even indices, each followed by its value at the next odd index.
     */
    @kotlin.jvm.JvmField
    val namesAndValues: ArrayList<Any> =
        when (kind) {
            1 -> ArrayList(20)
            else -> ArrayList()
        }

    /**
     * Add a field with the specified value.
     */
    fun add(
        name: String,
        value: String,
    ) {
        ViewBindings.checkName(name)
        ViewBindings.checkValue(value, name)
        ViewBindings.addLenient(this, name, value)
    }

    /**
     * Add a header line without any validation.
     */
    fun addLenient(line: String) {
        // Searching from index 1 keeps a leading colon in the name, so ":a:b" splits into name
        // ":a" and value "b". An empty line throws at line[0].
        val index = line.indexOf(':', startIndex = 1)
        when {
            index != -1 -> addLenient(line.substring(0, index), line.substring(index + 1))
            // Reached only when the sole colon is the first character, so ":x" gives name "" and
            // value "x".
            line[0] == ':' -> addLenient("", line.substring(1)) // Empty header name.
            else -> addLenient("", line)
        }
    }

    /**
     * Add a field with the specified value without any validation.
     */
    fun addLenient(
        name: String,
        value: String,
    ) {
        ViewBindings.addLenient(this, name, value)
    }

    /**
     * Returns the last value corresponding to the specified field, or null.
     */
    operator fun get(name: String): String? {
        // Scanning pairs from the end returns the most recently added match, case-insensitively.
        for (i in namesAndValues.size - 2 downTo 0 step 2) {
            if (name.equals(namesAndValues[i] as String, ignoreCase = true)) {
                return namesAndValues[i + 1] as String
            }
        }
        return null
    }

    /**
     * Returns headers with the name value pairs contained in this builder.
     */
    @Suppress("UNCHECKED_CAST")
    fun build(): HttpHeaders = HttpHeaders((namesAndValues as List<String>).toTypedArray())

    /**
     * Returns the binding of the first entry whose type is assignable from [type], or null.
     */
    @Synchronized
    fun getBinding(type: Class<*>): TypeBinding? {
        val size = namesAndValues.size
        for (i in 0 until size) {
            val entry = namesAndValues[i] as? TypeBindingEntry ?: continue
            if (entry.type.isAssignableFrom(type)) {
                return entry.binding
            }
        }
        return null
    }

    fun removeAll(name: String) {
        var index = 0
        while (index < namesAndValues.size) {
            if (name.equals(namesAndValues[index] as String, ignoreCase = true)) {
                namesAndValues.removeAt(index) // name
                namesAndValues.removeAt(index) // value
                // Cancels the step below, so the pair that slid into this slot is checked next.
                index -= 2
            }
            index += 2
        }
    }
}
