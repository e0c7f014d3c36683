/*
 * Callback interface for reading an annotation's contents: enum entries, signatures and plain
 * values, with nested entries handed to the MemberVisitor that visitAnnotationEntry returns.
 */
package app.metadata.abi;

import constants.LiteralValue;
import names.ClassName;
import names.PackageName;

public interface AnnotationCollector {
    void visitEnd();

    void visitEnumEntry(PackageName packageName, ClassName className);

    MemberVisitor visitAnnotationEntry(PackageName packageName);

    void visitSignature(LiteralValue value);

    void visitValue(Object value);
}
