/*
 * Result for downloaded and API hashes that differ, carrying both.
 */
package app.mapdownload

data class HashMismatch(val actualHash: String, val apiHash: String) : HashResult() {
    override fun toString(): String = "NoMatch(actualHash=$actualHash, apiHash=$apiHash)"
}
