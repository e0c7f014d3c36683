/*
 * Provides Hilt component wiring for ProfileFragment. On attach it wraps the host context and
 * fills in the fragment's linkParams once. generatedComponent creates a FragmentComponentManager
 * lazily under a double-checked lock, and initializeComponentContext creates the wrapped context
 * only once. inject runs the first time either onAttach overload fires. getContext, the layout
 * inflater and the view-model factory all go through the wrapped context or the component, so
 * views and view models created here see the same component.
 */
package app.profile

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ads.LinkParams
import app.di.FragmentComponentImpl
import app.ui.NavDrawerFragment
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.profile.ProfileFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

abstract class BaseProfileFragment : NavDrawerFragment(), GeneratedComponentManager<Any> {
    /**
     * Created once by initializeComponentContext and kept afterwards. onAttach(Activity) checks
     * that its activity matches the newly attached one.
     */
    var componentContext: ContextWrapper? = null
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    // When set, getContext() keeps returning the wrapped context after the fragment is detached
    var getContextFixDisabled = false
    val componentManagerLock = Any()
    /**
     * Guards inject so the linkParams assignment runs once, even though both onAttach overloads
     * call it.
     */
    var injected = false

    @Suppress("DEPRECATION")
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // Re-attaching is allowed only to the activity the wrapped context already belongs to. Any
        // other activity makes checkState throw IllegalStateException.
        Preconditions.checkState(
                context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    private fun inject() {
        if (!injected) {
            injected = true
            // These casts require the component to be a FragmentComponentImpl and this instance to
            // be a ProfileFragment. Anything else throws ClassCastException.
            val injector = generatedComponent() as ProfileFragmentInjector
            val fragment = this as ProfileFragment
            val component = injector as FragmentComponentImpl
            component.singletonComponent.ensureInitialized()
            // The website URL is read through the application-wide context from the singleton
            // component, after ensureInitialized has been called on it.
            val context = component.singletonComponent.contextProvider.get() as Context
            val websiteUrl = context.getString(R.string.website_url)
            fragment.linkParams = LinkParams(websiteUrl, 5, false)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater with a wrapped context lets views inflated for this fragment reach
        // its component.
        return inflater.cloneInContext(ViewComponentManager.createContextWrapper(inflater, this))
    }

    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = ViewComponentManager.createContextWrapper(super.getContext(), this)
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    final override fun getContext(): Context? {
        // A missing platform context is reported as null only while the fix is enabled.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }
}
