/*
 * Copies the given extras' entries at construction; get returns null for an absent key.
 */
package app.viewmodel2

class MutableCreationExtras(initialExtras: CreationExtras = EmptyCreationExtras) : CreationExtras() {

    init {
        extras.putAll(initialExtras.extras)
    }

    override fun get(key: CreationExtrasKey<*>): Any? =
        extras[key]
}
