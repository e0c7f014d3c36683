/*
 * Presents a BinaryClass as a SourceFile, naming it by its class's fully qualified name, and keeps
 * the wrapped class in the public classData field.
 */
package app.metadata.abi;

import reflection.ClassIds;
import runtime.BinaryClass;
import sources.SourceFile;

public final class ClassAbiInfo implements SourceFile {
    public final BinaryClass classData;

    public ClassAbiInfo(BinaryClass binaryClass, int abiStability) {
        this.classData = binaryClass;
    }

    @Override
    public final String getPresentableName() {
        // For a class whose fully qualified name is a.b.C this returns Class 'a.b.C', with the
        // quotes included.
        return "Class '" + ClassIds.classIdOf(this.classData.klass).asFqName().asString() + "'";
    }

    @Override
    public final String toString() {
        return ClassAbiInfo.class.getSimpleName() + ": " + this.classData;
    }
}
