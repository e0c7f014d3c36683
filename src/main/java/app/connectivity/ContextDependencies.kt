/*
 * Holds an optional Android context and uses it in three ways: as a supplier of the connectivity
 * system service, as a factory of database open helpers, and as the source for building a runtime
 * dependency graph. The context must be set, either through a constructor or the public property,
 * before any of these is used. createGraph wires factories and cached providers into a new
 * RuntimeComponent, reading earlier fields to build later ones. createOpenHelper checks the
 * database name taken from an edit session before building the helper.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import app.cache.EditSession
import app.database.DatabaseCallback
import app.inject.Providers
import app.runtime.ModeFactory
import app.runtime.RuntimeComponent
import app.runtime.SharedInstance
import app.runtime.TripleFactory
import app.runtime.backend.IndexedFactory
import app.runtime.backend.PairFactory
import app.runtime.jobs.WorkInitializerFactory
import app.runtime.jobs.WorkerFactory
import app.runtime.scheduling.SchedulerFactory
import app.runtime.store.StoreFactory
import app.sqlite.SupportOpenHelper
import app.sqlite.api.DatabaseOpenHelper
import app.sqlite.api.DatabaseOpenHelperFactory
import app.supplier.Supplier

class ContextDependencies : Supplier<Any?>, DatabaseOpenHelperFactory {

    /**
     * Keeps only the context; the second argument is not stored.
     */
    constructor(context: Context, arg: Byte) {
        this.context = context
    }

    constructor(context: Context, variant: Int) {
        this.context = context
    }

    constructor()

    var context: Context? = null

    fun createGraph(): RuntimeComponent {
        // Fails with a message naming the Context class when no context was set, before any
        // component is created.
        val c = context ?: throw IllegalStateException(
            Context::class.java.canonicalName + " must be set"
        )

        val component = RuntimeComponent()

        // Fields are filled in order because later ones read earlier ones from the component;
        // assigning contextFactory after the providers that take it would pass them an unset
        // value.
        component.sharedProvider = Providers.cached(SharedInstance.instance)
        component.contextFactory = IndexedFactory(1, c)
        // The context provider pairs the context factory with an IndexedFactory built on that same
        // factory, wrapped by Providers.cached.
        component.contextProvider = Providers.cached(
            PairFactory(
                component.contextFactory,
                IndexedFactory(0, component.contextFactory),
                0,
            )
        )
        component.storeFactory = StoreFactory(component.contextFactory, 1)
        // Two StoreFactory instances over the same context factory, with modes 1 and 0, are paired
        // here, and the second is itself cached.
        component.storeProvider = Providers.cached(
            PairFactory(
                component.storeFactory,
                Providers.cached(StoreFactory(component.contextFactory, 0)),
                1,
            )
        )
        // This one factory is shared by the scheduler, worker and work-initializer factories
        // below, so all three receive the same instance.
        val f =
            TripleFactory(component.contextFactory, component.storeProvider, ModeFactory(1), 1)
        // The root provider combines the scheduler, worker and work-initializer factories into one
        // cached triple.
        component.rootProvider = Providers.cached(
            TripleFactory(
                SchedulerFactory(
                    component.sharedProvider,
                    component.contextProvider,
                    f,
                    component.storeProvider,
                    component.storeProvider,
                ),
                WorkerFactory(
                    component.contextFactory,
                    component.contextProvider,
                    component.storeProvider,
                    f,
                    component.sharedProvider,
                    component.storeProvider,
                    component.storeProvider,
                ),
                WorkInitializerFactory(component.sharedProvider, component.storeProvider, f, component.storeProvider),
                0,
            )
        )

        return component
    }

    override fun get(): Any? {
        // Requires a set context; with the no-argument constructor and no later assignment, the
        // double-bang throws.
        return context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    override fun createOpenHelper(editSession: EditSession): DatabaseOpenHelper {
        val c = context!!
        // The edit session carries the database name in state and the callback in handle; a
        // session holding other types fails these casts.
        val name = editSession.state as String?
        val callback = editSession.handle as DatabaseCallback
        // A null or empty name is rejected before anything is built.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException(
                "Must set a non-null database name to a configuration that uses the no backup directory."
            )
        }

        // A new EditSession joins this object's context with the given name, callback and a true
        // flag; its fields then become the helper's arguments.
        val configuration =
            EditSession(
                c,
                name,
                callback,
                true,
            )

        return SupportOpenHelper(
            configuration.owner as Context,
            configuration.state as String,
            configuration.handle as DatabaseCallback,
            configuration.kind,
        )
    }
}
