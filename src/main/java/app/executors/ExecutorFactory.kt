/*
 * Wraps one of four qualified Executor instances in an ExecutorDispatcher, choosing which by the
 * integer kind fixed at construction. Each create call looks the executor up in the
 * MultiRoleHolder again and returns a new dispatcher around it. The companion holds one shared
 * factory per kind, numbered 0 to 3.
 */
package app.executors

import app.di.ComponentFactory
import app.di.Qualified
import app.dispatch.ExecutorDispatcher
import app.executors.qualifiers.BackgroundExecutor
import app.executors.qualifiers.BlockingExecutor
import app.executors.qualifiers.LightweightExecutor
import app.executors.qualifiers.UiExecutor
import app.location.MultiRoleHolder
import java.util.concurrent.Executor

// kind selects the executor qualifier: 0 = background, 1 = lightweight, 2 = blocking, otherwise UI
class ExecutorFactory(@JvmField val kind: Int) : ComponentFactory {
    override fun create(holder: MultiRoleHolder): Any? {
        when (kind) {
            0 -> {
                // The cast throws if the holder returns null or an object that is not an Executor,
                // so each qualifier must be bound before create runs.
                val executor = holder.getInstance(
                    Qualified(BackgroundExecutor::class.java, Executor::class.java),
                ) as Executor
                return ExecutorDispatcher(executor)
            }

            1 -> {
                val executor = holder.getInstance(
                    Qualified(LightweightExecutor::class.java, Executor::class.java),
                ) as Executor
                return ExecutorDispatcher(executor)
            }

            2 -> {
                val executor = holder.getInstance(
                    Qualified(BlockingExecutor::class.java, Executor::class.java),
                ) as Executor
                return ExecutorDispatcher(executor)
            }

            else -> {
                val executor = holder.getInstance(
                    Qualified(UiExecutor::class.java, Executor::class.java),
                ) as Executor
                return ExecutorDispatcher(executor)
            }
        }
    }

    companion object {
        @JvmField
        val backgroundFactory = ExecutorFactory(0)

        @JvmField
        val lightweightFactory = ExecutorFactory(1)

        @JvmField
        val blockingFactory = ExecutorFactory(2)

        @JvmField
        val uiFactory = ExecutorFactory(3)
    }
}
