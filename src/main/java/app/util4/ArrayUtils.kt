/*
 * Collects independent, stateless helpers. They convert between int collections and arrays, read a
 * big-endian int from bytes and narrow longs to ints either exactly or by clamping. They also copy
 * value parameter descriptors onto a new owner with new types and walk up supertypes to find a
 * Java static scope.
 */
package app.util4

import app.checks.MathUtil
import app.common.LabelRenderer
import app.descriptors.CallableDescriptor
import app.descriptors.ClassDescriptor
import app.descriptors.builtins.KotlinBuiltIns
import app.descriptors.impl.ValueParameterDescriptorImpl
import app.descriptors.java.LazyJavaStaticClassScope
import app.descriptors.resolve.DescriptorUtils
import app.descriptors.types.KotlinType
import app.descriptors.util.module
import java.util.Arrays
import java.util.Collections

object ArrayUtils {
    fun toIntArray(collection: Collection<Number?>): IntArray {
        // An IntArrayView is copied over its start..end range only, so backing array elements
        // outside the view are left out.
        return if (collection is IntArrayView) {
            Arrays.copyOfRange(collection.array, collection.start, collection.end)
        } else {
            val boxedArray = collection.toTypedArray()
            val len = boxedArray.size
            val array = IntArray(len)
            for (i in 0 until len) {
                // Each element is unboxed with toInt, so a null element throws and a fractional
                // value is truncated, e.g. 2.9 becomes 2.
                array[i] = boxedArray[i]!!.toInt()
            }
            array
        }
    }

    fun asIntList(vararg backingArray: Int): MutableList<Int> {
        // Empty input gets the shared empty list; otherwise the list wraps the given array from
        // index 0 to its size.
        return if (backingArray.isEmpty()) Collections.emptyList() else IntArrayView(0, backingArray.size, backingArray as IntArray)
    }

    fun bytesToInt(b: ByteArray): Int {
        if (b.size < 4) {
            throw IllegalArgumentException(LabelRenderer.format("array too small: %s < %s", b.size, 4))
        }
        // Big-endian: bytes 01 02 03 04 give 0x01020304. Lower bytes are masked with 0xFF, so a
        // byte of -1 adds 0xFF instead of spreading sign bits; the first byte needs no mask
        // because shifting by 24 drops its sign-extended bits.
        return (b[0].toInt() shl 24) or (b[1].toInt() and 0xFF shl 16) or (b[2].toInt() and 0xFF shl 8) or (b[3].toInt() and 0xFF)
    }

    fun toIntExact(value: Long): Int {
        val result = value.toInt()
        // Checked by round-tripping: 2_147_483_648 truncates to -2_147_483_648, which differs from
        // the input, so the check receives false.
        MathUtil.checkArgument(value, "Out of range: %s", result.toLong() == value)
        return result
    }

    fun toIntSaturated(value: Long): Int {
        // Clamps instead of wrapping: 3_000_000_000 gives Int.MAX_VALUE.
        return value.coerceAtMost(Int.MAX_VALUE.toLong()).coerceAtLeast(Int.MIN_VALUE.toLong()).toInt()
    }

    /**
     * Создаёт копии параметров [oldValueParameters] для [newOwner]
     * с типами из [newValueParameterTypes]
     */
    fun copyParameters(
        newValueParameterTypes: Collection<KotlinType>,
        oldValueParameters: Collection<ValueParameterDescriptorImpl>,
        newOwner: CallableDescriptor,
    ): List<ValueParameterDescriptorImpl> {
        // The assertion runs only with JVM assertions enabled; otherwise zip silently drops the
        // surplus items of the longer collection.
        assert(newValueParameterTypes.size == oldValueParameters.size)
        return newValueParameterTypes.zip(oldValueParameters)
            .map { (newType, oldParameter) ->
                ValueParameterDescriptorImpl(
                    newOwner,
                    null,
                    oldParameter.index,
                    oldParameter.annotations,
                    oldParameter.name,
                    newType,
                    oldParameter.declaresDefaultValue(),
                    oldParameter.isCrossinline,
                    oldParameter.isNoinline,
                    if (oldParameter.varargElementType != null) {
                        // A vararg parameter gets its element type recomputed from the new array
                        // type, while a non-vararg one gets null.
                        newOwner.module.builtIns.getArrayElementType(newType)
                    } else {
                        null
                    },
                    oldParameter.source,
                )
            }
    }

    /**
     * Ищет статическую область видимости Java у ближайшего родительского класса [cls]
     * @param [cls] заданный класс
     * @return [LazyJavaStaticClassScope] или `null`
     */
    fun findSuperClassDescriptor(cls: ClassDescriptor): LazyJavaStaticClassScope? {
        var superClass: ClassDescriptor? = null
        for (superType in cls.defaultType.constructor.supertypes) {
            if (KotlinBuiltIns.isAnyOrNullableAny(superType)) continue
            val declarationDescriptor = superType.constructor.declarationDescriptor
            // Supertypes that are Any are skipped, and the first one whose descriptor matches kind
            // 1 or 3 ends the loop.
            if (DescriptorUtils.isKindOf(declarationDescriptor, 1) || DescriptorUtils.isKindOf(declarationDescriptor, 3)) {
                superClass = declarationDescriptor as ClassDescriptor
                break
            }
        }
        if (superClass == null) return null
        // When that class has no Java static scope, the search recurses into its own supertypes
        // and ends with null if none qualify.
        return superClass.staticScope as? LazyJavaStaticClassScope ?: findSuperClassDescriptor(superClass)
    }
}
