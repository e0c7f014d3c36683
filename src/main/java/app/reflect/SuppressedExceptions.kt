/*
 * When the class loads, finds Throwable's public addSuppressed(Throwable) method by reflection and
 * stores it for callers. The field is null when no such method exists.
 */
package app.reflect

import java.lang.reflect.Method

abstract class SuppressedExceptions {

    companion object {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            // find returns the first method with that name and a single Throwable parameter, or
            // null.
            addSuppressedMethod = methods.find {
                it.name == "addSuppressed"
                        && it.parameterTypes.let {
                    it.size == 1 && it[0] == Throwable::class.java
                }
            }
            for (method in methods) {
                if (method.name == "getSuppressed") break
            }
        }
    }
}
