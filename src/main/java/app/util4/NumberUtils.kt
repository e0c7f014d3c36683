/*
 * Provides a long hash that folds the high and low words together and a maximum over long varargs.
 * It can also run a suspend block at once on the calling thread and turn its outcome into a
 * completed coroutine state.
 */
package app.util4

import app.coroutines.CompletedExceptionally
import app.coroutines.CoroutineLauncher
import app.coroutines.internal.ScopeCoroutine
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

object NumberUtils {
    /**
     * 0x0000_0001_0000_0001L hashes to 0, because the two equal halves cancel.
     */
    fun Long.hashLong(): Int = (this xor (this ushr 32)).toInt()

    fun startUndispatched(
        coroutine: ScopeCoroutine,
        receiver: ScopeCoroutine,
        block: suspend ScopeCoroutine.() -> Any?,
    ): Any? {
        val result: Any? = try {
            @Suppress("UNCHECKED_CAST")
            (block as Function2<Any?, Any?, Any?>).invoke(receiver, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(e, false)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = coroutine.makeCompletingOnce(result)
        // With children still running the coroutine is not complete, so the caller sees suspension
        // here too.
        if (state === CoroutineLauncher.COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        coroutine.afterCompletionUndispatched()
        // A failure thrown by the block or recorded in the state is rethrown after completion
        // handling.
        if (state is CompletedExceptionally) throw state.cause
        return CoroutineLauncher.unboxState(state)
    }

    /**
     * Возвращает максимальное из чисел.
     * @param [nums] массив чисел
     * @return максимальное число
     */
    fun maxOf(vararg nums: Long): Long {
        // Empty input throws, because reduce needs at least one element.
        if (nums.size <= 0) throw IllegalArgumentException()
        return nums.reduce { one, another ->
            kotlin.comparisons.maxOf(one, another)
        }
    }
}
