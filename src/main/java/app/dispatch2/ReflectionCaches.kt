/*
 * Builds five caches from CacheLoaders entries when the file loads. getOrCreateKotlinClass passes
 * a Java class to primaryCache's s and casts the result.
 */
package app.dispatch2

import com.google.android.material.internal.j0_2

val primaryCache = j0_2(CacheLoaders.PRIMARY)
val secondaryCache = j0_2(CacheLoaders.SECONDARY)
val tertiaryCache = j0_2(CacheLoaders.TERTIARY)
private val unusedCache = j0_2(CacheLoaders.UNUSED)
val quaternaryCache = j0_2(CacheLoaders.QUATERNARY)

@Suppress("UNCHECKED_CAST")
fun <T : Any> getOrCreateKotlinClass(jClass: Class<T>): KotlinClassImpl<T> {
    // The cast is unchecked, so a result of another type fails only where the caller uses it.
    return primaryCache.s(jClass) as KotlinClassImpl<T>
}
