/*
 * Supplies Java package fragments by fully qualified name, computing them through a
 * PackageFragmentCache keyed by name. Both fragment collection and sub-package queries go through
 * getPackageFragment. The shared context holder is built with the ALTERNATE resolver, which yields
 * no type parameters.
 */
package app.location

import app.descriptors.PackageFragmentProvider
import app.fragments.JavaPackageFragment
import app.map.ProviderLambda
import app.names.FqName
import app.storage.CacheFunction
import app.storage.ComputationKey
import app.storage.PackageFragmentCache
import app.structure.JavaPackageRef
import java.util.concurrent.ConcurrentHashMap

class LazyPackageFragmentProvider(
    components: ContextComponents
) : PackageFragmentProvider {

    val context = MultiRoleHolder(
        components,
        NoTypeParameterResolver.ALTERNATE,
        lazyOf(null)
    )

    private val packageFragments = PackageFragmentCache(
        components.storageManager,
        ConcurrentHashMap(3, 1.0f, 2),
        CacheFunction(),
        0
    )

    override fun collectPackageFragments(fqName: FqName, packageFragments: ArrayList<Any?>) {
        // Exactly one fragment is added per call.
        packageFragments.add(getPackageFragment(fqName))
    }

    override fun getSubPackagesOf(fqName: FqName, nameFilter: (Any?) -> Boolean): Collection<FqName> {
        // nameFilter is not applied, and a null sub-package list becomes an empty list.
        val list = getPackageFragment(fqName).subPackageFqNames.invoke() as List<FqName>?
        return list ?: emptyList()
    }

    // No package is reported as present by this provider.
    override fun containsPackage(fqName: FqName): Boolean {
        return false
    }

    private fun getPackageFragment(fqName: FqName): JavaPackageFragment {
        val javaPackage = JavaPackageRef(fqName)
        // The key pairs the name with a ProviderLambda holding this provider and a new
        // JavaPackageRef. The cast throws ClassCastException if the cache returns another type.
        return packageFragments.invoke(
            ComputationKey(
                fqName,
                ProviderLambda(4, this, javaPackage)
            )
        ) as JavaPackageFragment
    }

    override fun toString(): String {
        return "LazyJavaPackageFragmentProvider of module ${context.components.module}"
    }
}
