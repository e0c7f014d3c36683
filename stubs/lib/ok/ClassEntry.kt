/*
 * Stand-in for the string decoder that CoreApp's encoded constant (the billing key) was made for.
 * It decodes nothing: decrypt gives back its input unchanged, so the key stays encoded and a
 * purchase signature can't be verified with it.
 */
package ok

object ClassEntry {
    @JvmStatic
    fun decrypt(data: String, key: String): String = data
}
