/*
 * Strategy interface that decides whether two type constructors count as equal.
 */
package app.metadata.types;

import typing.TypeConstructor;

public interface TypeEqualityChecker {
    boolean areTypesEqual(TypeConstructor first, TypeConstructor second);
}
