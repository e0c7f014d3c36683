/*
 * Returns one of the activity's view-model accessors (default factory, view-model store or default
 * creation extras), picked by the kind given at construction. It acts as a no-argument function,
 * and each call reads the activity property again.
 */
package app.main

import com.galvovel.izurvive.ui.main.MainActivity

class ActivityViewModelProvider(
    private val kind: Kind,
    private val activity: MainActivity,
) : () -> Any {
    enum class Kind {
        DEFAULT_FACTORY, VIEW_MODEL_STORE, DEFAULT_EXTRAS
    }

    override fun invoke(): Any {
        return when (kind) {
            Kind.DEFAULT_FACTORY -> activity.defaultViewModelProviderFactory
            Kind.VIEW_MODEL_STORE -> activity.viewModelStore
            Kind.DEFAULT_EXTRAS -> activity.defaultViewModelCreationExtras
        }
    }
}
