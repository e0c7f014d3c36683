/*
 * Gives the group fragment a context wrapper, a lazily built component and a view-model factory,
 * and fills its link parameters once. Either onAttach overload first creates the wrapper through
 * paintState, then, guarded by processed, asks generatedComponent for the injector and reads the
 * website URL through its context provider. getContext and onGetLayoutInflater hand out the
 * wrapper instead of the host context, so inflated views see it as well.
 */
package app.generated

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ads.LinkParams
import app.components.ComponentHolder
import app.di.ViewModelInjector
import app.hilt.ComponentContextWrapper
import app.hilt.ComponentManager
import app.ui.BaseFragment
import app.util.FragmentHiltUtils
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.group.GroupFragment

abstract class GroupFragmentBase : BaseFragment(), ComponentHolder {
    var componentManager: ComponentContextWrapper? = null
    @Volatile
    var componentHolder: ComponentManager? = null
    var contextAvailable = false
    val componentLock = Any()
    var processed = false

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentManager
        // The wrapper kept from an earlier attach must belong to this same activity; on the first
        // attach it is still null, so the check passes.
        FragmentHiltUtils.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        paintState()
        // processed keeps the link setup to one run, even when both onAttach overloads run for the
        // same attach.
        if (!processed) {
            processed = true
            val injector = generatedComponent() as GroupFragmentInjector
            val fragment = this as GroupFragment
            val context = (injector as ViewModelInjector).module.contextProvider.get() as Context
            val string = context.getString(R.string.website_url)
            fragment.linkParams = LinkParams(string, 5, false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        paintState()
        if (!processed) {
            processed = true
            val injector = generatedComponent() as GroupFragmentInjector
            val fragment = this as GroupFragment
            val providedContext = (injector as ViewModelInjector).module.contextProvider.get() as Context
            val string = providedContext.getString(R.string.website_url)
            fragment.linkParams = LinkParams(string, 5, false)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the volatile read skips the lock once a manager exists, and the
        // second check inside the lock stops two threads from each building one.
        if (componentHolder == null) {
            synchronized(componentLock) {
                if (componentHolder == null) {
                    componentHolder = ComponentManager(this)
                }
            }
        }
        return componentHolder!!.generatedComponent()
    }

    fun paintState() {
        if (componentManager == null) {
            componentManager = ComponentContextWrapper(super.getContext(), this)
            contextAvailable = com.bumptech.glide.f_2.I(super.getContext())
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = FragmentHiltUtils.hiltViewModelFactory(this, super.defaultViewModelProviderFactory)

    override fun getContext(): Context? {
        // Returns null only when the host context is gone and contextAvailable was never set;
        // otherwise the wrapper, built on demand, stands in for the host context.
        if (super.getContext() == null && !contextAvailable) {
            return null
        }
        paintState()
        return componentManager
    }
}
