/*
 * Callback interface for walking a class's members: annotations, constants, fields, methods and
 * nested members. visitAnnotation returns an AnnotationCollector and visitNestedMember returns
 * another MemberVisitor for the deeper level.
 */
package app.metadata.abi;

import constants.LiteralValue;
import names.ClassName;
import names.PackageName;

public interface MemberVisitor {
    AnnotationCollector visitAnnotation(ClassName className);

    void visitConstant(ClassName className, Object value);

    void visitEnd();

    void visitField(ClassName className, LiteralValue value);

    void visitMethod(ClassName className, PackageName packageName, ClassName otherName);

    MemberVisitor visitNestedMember(PackageName packageName, ClassName className);
}
