/*
 * Query interface over Kotlin types, written against the marker interfaces and the concrete typing
 * classes, so callers can ask about classifiers, arguments, supertypes, nullability and
 * flexibility without depending on an implementation. The result of one query can be passed to
 * another: list markers from getVisibility go to getArgument and getArity, argument markers from
 * getClassKind go to the argument queries, and descriptors from getTypeParameter go to getIndex
 * and matchesName. Four members return void and act on state rather than answer: clearCache,
 * registerClass, unregisterClass and recordParameter.
 */
package app.metadata.types;

import descriptors.TypeParameterDescriptor;
import io.KotlinTypeMarker;
import io.SimpleTypeMarker;
import io.TypeArgumentListMarker;
import io.TypeArgumentMarker;
import io.TypeConstructorMarker;
import resolution.TypeName;
import typing.ClassType;
import typing.FlexibleType;
import typing.PackageFragment;
import typing.SimpleType;
import typing.TypeConstructor;
import typing.TypeProjection;
import typing.UnwrappedType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public interface TypeSystem {
    boolean isEnumClass(KotlinTypeMarker type);

    boolean isSubtype(SimpleTypeMarker first, SimpleTypeMarker second);

    int getTypeParameterCount(TypeConstructorMarker constructor);

    /**
     * Returns a raw Collection, so the compiler does not check the element type.
     */
    Collection getSupertypes(TypeConstructorMarker constructor);

    boolean isError(UnwrappedType type);

    int getTypeArgumentCount(TypeProjection projection);

    TypeProjection getTypeNameFor(TypeName name);

    boolean isInline(TypeConstructorMarker constructor);

    boolean isVarianceInvariant(TypeConstructorMarker constructor);

    boolean isValueKind(TypeArgumentMarker argument);

    boolean isDeprecated(TypeConstructorMarker constructor);

    /**
     * Takes the same TypeArgumentListMarker type that getArity measures and getVisibility returns.
     */
    TypeProjection getArgument(TypeArgumentListMarker arguments, int index);

    UnwrappedType getSupertypeName(KotlinTypeMarker type);

    boolean isLocalClass(KotlinTypeMarker type);

    boolean isStarProjection(TypeConstructorMarker constructor);

    boolean matchesName(TypeParameterDescriptor parameter, TypeConstructorMarker constructor);

    TypeVariance getTypeVariance(TypeArgumentMarker argument);

    int getArity(TypeArgumentListMarker arguments);

    /**
     * Takes a raw ArrayList, so the element types are unchecked here.
     */
    UnwrappedType createIntersection(ArrayList types);

    SimpleType getClassifierType(SimpleTypeMarker type);

    boolean isAbbreviatedType(TypeProjection projection);

    SimpleTypeMarker getOuterClass(SimpleTypeMarker type);

    TypeConstructor getDefaultType(KotlinTypeMarker type);

    void clearCache(SimpleTypeMarker type);

    boolean isObject(SimpleTypeMarker type);

    MemberScope getMembers(SimpleTypeMarker type);

    SimpleType getExpandedType(KotlinTypeMarker type);

    SimpleType getTypeWithNullability(SimpleTypeMarker type, boolean nullable);

    void registerClass(KotlinTypeMarker type);

    /**
     * Returns a TypeArgumentMarker, the type accepted by getTypeVariance, getKindOrdinal,
     * isValueKind, isCapturedArgument and getTypeOfName.
     */
    TypeArgumentMarker getClassKind(SimpleTypeMarker type);

    SimpleType getFlexibleType(KotlinTypeMarker type);

    /**
     * Returns a raw Set, so its element type is unchecked.
     */
    Set getNestedClassNames(SimpleTypeMarker type);

    boolean isRecursive(TypeConstructorMarker constructor);

    int getDepth(KotlinTypeMarker type);

    SimpleType getTypeOf(ClassType type);

    int getKindOrdinal(TypeArgumentMarker argument);

    /**
     * The resulting TypeParameterDescriptor is what getIndex and matchesName take.
     */
    TypeParameterDescriptor getTypeParameter(TypeConstructorMarker constructor, int index);

    UnwrappedType getTypeOfName(TypeArgumentMarker argument);

    SimpleType getAbbreviatedType(FlexibleType type);

    /**
     * Returns a TypeArgumentListMarker, the type that getArgument and getArity take, not a
     * visibility value.
     */
    TypeArgumentListMarker getVisibility(SimpleTypeMarker type);

    /**
     * Counterpart of registerClass, but it takes the narrower SimpleTypeMarker instead of
     * KotlinTypeMarker.
     */
    void unregisterClass(SimpleTypeMarker type);

    boolean isCompanion(SimpleTypeMarker type);

    PackageFragment getPackageFragment(KotlinTypeMarker type);

    int getIndex(TypeParameterDescriptor parameter);

    /**
     * Its ClassType result is the input type of getTypeOf.
     */
    ClassType getClassType(SimpleTypeMarker type);

    boolean isCapturedArgument(TypeArgumentMarker argument);

    TypeProjection getTypeAt(KotlinTypeMarker type, int index);

    KotlinTypeMarker getTopLevelClass(KotlinTypeMarker type);

    UnwrappedType getCommonSupertype(SimpleTypeMarker first, SimpleTypeMarker second);

    SimpleType getSimpleTypeOf(KotlinTypeMarker type);

    void recordParameter(SimpleTypeMarker type, TypeConstructorMarker constructor);

    /**
     * Returns a FlexibleType, the type that getAbbreviatedType and getSimpleType take.
     */
    FlexibleType getFlexibleBounds(KotlinTypeMarker type);

    boolean isFunctionClass(SimpleTypeMarker type);

    UnwrappedType getProjectionType(TypeProjection projection);

    boolean isInterface(SimpleTypeMarker type);

    boolean isNullable(TypeConstructorMarker constructor);

    TypeProjection getTypeArgument(SimpleTypeMarker type, int index);

    boolean areEquivalent(TypeConstructorMarker first, TypeConstructorMarker second);

    boolean isAbstract(SimpleTypeMarker type);

    boolean isSealed(SimpleTypeMarker type);

    TypeConstructor getSupertypeOf(SimpleTypeMarker type);

    SimpleType getSimpleType(FlexibleType type);

    boolean isMarkedNullable(TypeConstructorMarker constructor);
}
