/*
 * Single-method factory that builds a MemberVisitor from a package name and source information.
 */
package app.metadata.abi;

import names.PackageName;
import runtime.SourceInfo;

public interface MemberVisitorFactory {
    MemberVisitor createVisitor(PackageName packageName, SourceInfo source);
}
