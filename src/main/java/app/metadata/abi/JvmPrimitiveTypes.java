/*
 * Abstract base holding one shared PrimitiveType constant for each of the eight JVM primitive
 * kinds. PrimitiveType extends this class, so every constant's text comes from NameTable.render
 * rather than from the kind itself.
 */
package app.metadata.abi;

import jvm.PrimitiveKind;

public abstract class JvmPrimitiveTypes {
    public static final PrimitiveType booleanType = new PrimitiveType(PrimitiveKind.BOOLEAN);
    public static final PrimitiveType charType = new PrimitiveType(PrimitiveKind.CHAR);
    public static final PrimitiveType byteType = new PrimitiveType(PrimitiveKind.BYTE);
    public static final PrimitiveType shortType = new PrimitiveType(PrimitiveKind.SHORT);
    public static final PrimitiveType intType = new PrimitiveType(PrimitiveKind.INT);
    public static final PrimitiveType floatType = new PrimitiveType(PrimitiveKind.FLOAT);
    public static final PrimitiveType longType = new PrimitiveType(PrimitiveKind.LONG);
    public static final PrimitiveType doubleType = new PrimitiveType(PrimitiveKind.DOUBLE);

    @Override
    public final String toString() {
        // Final, so PrimitiveType and any other subclass always render through NameTable and
        // cannot replace this text.
        return NameTable.render(this);
    }
}
