/*
 * Result for a downloaded map whose hash matches the API hash.
 */
package app.mapdownload

data class HashMatch(val hash: String) : HashResult() {
    override fun toString(): String = "Match(hash=$hash)"
}
