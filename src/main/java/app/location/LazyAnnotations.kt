/*
 * Turns a Java element's annotations into annotation descriptors, memoizing each conversion
 * through the shared storage manager. A lookup by name tries the owner's own annotation first and
 * then JavaAnnotationMapper. Iteration appends the mapped TARGET annotation to the converted ones.
 */
package app.location

import app.annotations.AnnotationDescriptor
import app.annotations.Annotations
import app.builtins.KotlinNames
import app.elements.JavaAnnotationOwner
import app.mapping.JavaAnnotationMapper
import app.names.FqName
import app.structure.JavaAnnotation

internal class LazyAnnotations(
    val context: MultiRoleHolder,
    val annotationOwner: JavaAnnotationOwner,
    val fromJava: Boolean
) : Annotations {

    private val annotationsByFqName = context.components.storageManager.createMemoizedFunction(
        AnnotationComputation(0, this)
    )

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        val annotation: JavaAnnotation? = annotationOwner.findAnnotation(fqName)
        return (if (annotation != null) {
            // A null from the memoized function also falls through to the mapper.
            annotationsByFqName(annotation) as AnnotationDescriptor?
        } else {
            null
        } ?: JavaAnnotationMapper.findMappedJavaAnnotation(fqName, annotationOwner, context))
    }

    override fun iterator(): Iterator<AnnotationDescriptor> {
        val annotationSequence = annotationOwner.annotations.asSequence().map(annotationsByFqName)
        val additionalAnnotation = JavaAnnotationMapper.findMappedJavaAnnotation(
            KotlinNames.TARGET,
            annotationOwner,
            context
        )

        // Nulls from either source are dropped, so the iterator can yield fewer items than the
        // owner has annotations.
        return (annotationSequence + additionalAnnotation)
            .filterNotNull()
            .iterator()
    }

    override fun isEmpty(): Boolean {
        // Only the owner's raw annotations are checked, so the mapped TARGET annotation alone
        // still leaves this reporting empty.
        return annotationOwner.annotations.isEmpty()
    }
}
