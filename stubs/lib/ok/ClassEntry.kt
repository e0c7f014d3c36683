// Stand-in for the string-hiding library's runtime decoder (shrunk name ok.ClassEntry), which can't be
// had here. It does not decode: decrypt returns the value as given, so hidden strings stay encoded.
package ok

object ClassEntry {
    @JvmStatic
    fun decrypt(data: String, key: String): String = data
}
