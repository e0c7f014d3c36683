/*
 * Result with only the local hash, with no API hash to compare.
 */
package app.mapdownload

data class HashUnknown(val actualHash: String) : HashResult() {
    override fun toString(): String = "Unknown(actualHash=$actualHash)"
}
