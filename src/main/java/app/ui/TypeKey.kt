/*
 * Implements an equality key tied to FalseSupplier.INSTANCE: all TypeKey instances are equal and
 * share its hash code.
 */
package app.ui

class TypeKey : kotlin.jvm.internal.f_2 {

    override fun a(): ll.c_2 = FalseSupplier.INSTANCE

    override fun equals(other: Any?): Boolean =
        other is TypeKey && FalseSupplier.INSTANCE == other.a()

    override fun hashCode(): Int = FalseSupplier.INSTANCE.hashCode()
}
