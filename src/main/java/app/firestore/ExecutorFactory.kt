/*
 * Supplies coroutine dispatchers to the component container: create picks one of four qualified
 * Executor bindings by index, fetches it from the holder and wraps it in a new ExecutorDispatcher
 * on every call, so ZERO_FACTORY to THREE_FACTORY cover each binding.
 */
package app.firestore

import app.location.MultiRoleHolder
import concurrent.BackgroundExecutor
import concurrent.BlockingExecutor
import concurrent.LightweightExecutor
import concurrent.UiExecutor
import components.ComponentFactory
import components.Qualified
import java.util.concurrent.Executor
import coroutines.ExecutorDispatcher

class ExecutorFactory(@JvmField val index: Int) : ComponentFactory {

    override fun create(holder: MultiRoleHolder): Any? {
        // Index 0 selects the background executor, 1 the lightweight one and 2 the blocking one;
        // any other value, such as 3 or a negative number, falls through to the UI executor.
        return when (index) {
            0 -> ExecutorDispatcher(holder.getInstance(Qualified(BackgroundExecutor::class.java, Executor::class.java)))
            1 -> ExecutorDispatcher(holder.getInstance(Qualified(LightweightExecutor::class.java, Executor::class.java)))
            2 -> ExecutorDispatcher(holder.getInstance(Qualified(BlockingExecutor::class.java, Executor::class.java)))
            else -> ExecutorDispatcher(holder.getInstance(Qualified(UiExecutor::class.java, Executor::class.java)))
        }
    }

    companion object {
        @JvmField
        val ZERO_FACTORY = ExecutorFactory(0)
        @JvmField
        val ONE_FACTORY = ExecutorFactory(1)
        @JvmField
        val TWO_FACTORY = ExecutorFactory(2)
        @JvmField
        val THREE_FACTORY = ExecutorFactory(3)
    }
}
