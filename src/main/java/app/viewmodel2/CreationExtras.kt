/*
 * Holds key/value extras in insertion order. Equality, hash and text form depend only on that map,
 * so two subclasses with the same entries compare equal.
 */
package app.viewmodel2

abstract class CreationExtras {

    abstract operator fun get(key: CreationExtrasKey<*>): Any?

    val extras: LinkedHashMap<CreationExtrasKey<*>, Any?> = LinkedHashMap()

    final override fun equals(other: Any?): Boolean {
        if (other !is CreationExtras) return false
        return extras == other.extras
    }

    final override fun hashCode(): Int {
        return extras.hashCode()
    }

    final override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }
}
