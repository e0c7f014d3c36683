/*
 * Builds a single public class descriptor once, at class load. The descriptor has one type
 * parameter T, sits in a package fragment named by BuiltInNames and uses a storage manager without
 * locks. The static block sets visibility, then type parameters, then the type constructor. That
 * order matters because the constructor is built from the parameter list and supertypes already on
 * the descriptor. Only after these steps is the descriptor published in DEFAULT_CLASS_DESCRIPTOR,
 * so readers of the field see it fully configured.
 */
package app.builtins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import annotations.AnnotationSet;
import annotations.AnnotationsCompanion;

import common.ViewBindings;

import descriptorimpl.ClassDescriptorBuilder;
import descriptorimpl.ConstructorDescriptor;
import descriptorimpl.TypeParameters;

import descriptors.ClassConstructor;
import descriptors.Visibilities;
import descriptors.Visibility;

import fragments.PackageFragment;

import names.ClassName;

import storage.KotlinTypeWrapper;
import storage.StorageManager;

import types.ClassTypeConstructor;

public abstract class BuiltInsSetup {
    public static final ClassDescriptorBuilder DEFAULT_CLASS_DESCRIPTOR;

    static {
        AnnotationsCompanion annotationsCompanion = AnnotationsCompanion.INSTANCE;
        AnnotationSet emptyAnnotations = AnnotationsCompanion.EMPTY;
        PackageFragment packageFragment = new PackageFragment(emptyAnnotations, BuiltInNames.PACKAGE_FQ_NAME, 1);
        ClassName className = BuiltInNames.CLASS_FQ_NAME.shortName();
        StorageManager storageManager = KotlinTypeWrapper.NO_LOCKS;
        ClassDescriptorBuilder descriptor = new ClassDescriptorBuilder(packageFragment, className, storageManager);
        descriptor.kind = 4;
        Visibility visibility = Visibilities.PUBLIC;
        if (visibility == null) {
            ClassDescriptorBuilder.reportNull(9);
            throw null;
        }
        descriptor.visibility = visibility;
        List typeParameters = ViewBindings.listOf(TypeParameters.createWithDefaultBound(descriptor, 2, ClassName.identifier("T"), 0, storageManager));
        // Type parameters may be set only once. A second assignment throws IllegalStateException
        // naming the class.
        if (descriptor.typeParameters != null) {
            throw new IllegalStateException("Type parameters are already set for " + descriptor.getName());
        }
        // Wraps the one-element list in a new ArrayList before storing it on the descriptor.
        descriptor.typeParameters = new ArrayList(typeParameters);
        // Must follow the type-parameter assignment, since the type constructor receives
        // descriptor.typeParameters as it stands at this point.
        descriptor.typeConstructor = new ClassTypeConstructor(descriptor, descriptor.typeParameters, descriptor.supertypes, descriptor.storageManager);
        Set emptySet = Collections.EMPTY_SET;
        if (emptySet == null) {
            ClassDescriptorBuilder.reportNull(13);
            throw null;
        }
        Iterator it = emptySet.iterator();
        while (it.hasNext()) {
            ((ConstructorDescriptor) (ClassConstructor) it.next()).returnType = descriptor.getDefaultType();
        }
        DEFAULT_CLASS_DESCRIPTOR = descriptor;
    }
}
