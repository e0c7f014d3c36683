/*
 * Pairs one PrimitiveKind with a type object, and the shared constants in JvmPrimitiveTypes are
 * instances of it.
 */
package app.metadata.abi;

import jvm.PrimitiveKind;

public final class PrimitiveType extends JvmPrimitiveTypes {
    public final PrimitiveKind kind;

    public PrimitiveType(PrimitiveKind kind) {
        this.kind = kind;
    }
}
