/*
 * The two shared instances, DEFAULT and ALTERNATE, behave identically: each returns null for every
 * Java type parameter.
 */
package app.location

import app.descriptors.TypeParameterDescriptor
import app.structure.JavaTypeParameter

// Resolves no type parameter at all.
internal class NoTypeParameterResolver : ResolverCache {
    override fun resolve(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? {
        return null
    }

    companion object {
        val DEFAULT = NoTypeParameterResolver()
        val ALTERNATE = NoTypeParameterResolver()
    }
}
