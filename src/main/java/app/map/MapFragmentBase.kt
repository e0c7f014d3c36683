/*
 * Sets up dependency injection for MapFragment. It wraps the fragment's context and layout
 * inflater, lazily builds a component manager, and fills the fragment's injected fields on the
 * first attach. Both onAttach overloads call ensureContext before injectMembers, so injection
 * always finds a wrapped context. getContext then returns that wrapper instead of the raw context.
 */
package app.map

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import app.ads3.AdsInitializer
import app.di.ViewModelInjector
import app.loot.flow.LootMarkerRenderer
import app.ui.NavDrawerFragment
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.MapFragment
import components.ComponentHolder
import hiltcontext.FragmentComponents
import hiltcontext.WrappedFragmentContext
import hiltutil.FragmentHiltUtils
import links.LocationFormatter
import remoteconfig.RemoteConfigInitializer

/** Hilt base for MapFragment. */
abstract class MapFragmentBase : NavDrawerFragment(), ComponentHolder {
    /**
     * Created once by ensureContext and kept afterwards. onAttach(Activity) checks that any later
     * attach uses the same activity.
     */
    var hiltContextWrapper: WrappedFragmentContext? = null
    /**
     * Volatile, so a thread taking the lock-free path in generatedComponent sees the reference
     * another thread assigned.
     */
    @Volatile var componentManager: FragmentComponents? = null
    var isDirectBoot = false
    val componentLock = Any()
    /**
     * Both onAttach overloads call injectMembers, so this flag ensures the fields are assigned
     * only once.
     */
    var injected = false

    override fun onAttach(activity: Activity) {
        J = true
        val previous = hiltContextWrapper
        // Fails when the fragment is attached again to an activity other than the one its wrapper
        // was built from.
        FragmentHiltUtils.checkState(
            previous == null || FragmentComponents.findActivity(previous) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        ensureContext()
        injectMembers()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContext()
        injectMembers()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState).let { base ->
            base.cloneInContext(WrappedFragmentContext(base, this))
        }

    override fun generatedComponent(): Any {
        // Double-checked locking: the lock is taken only while the manager is null. The inner
        // check keeps two racing threads from each creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponents(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun ensureContext() {
        if (hiltContextWrapper == null) {
            hiltContextWrapper = WrappedFragmentContext(super.getContext(), this)
            // Computed from the raw context once, together with the wrapper. getContext reads it
            // when the raw context is null.
            isDirectBoot = com.bumptech.glide.f_2.I(super.getContext())
        }
    }

    fun injectMembers() {
        if (!injected) {
            injected = true
            // This call creates the component manager on first use. The casts fail unless the
            // component implements both interfaces.
            val appComponent = generatedComponent() as MapFragmentInjector
            val fragment = this as MapFragment
            val injector = appComponent as ViewModelInjector
            val module = injector.module
            // ensureReady is called before any of the module's providers are read.
            module.ensureReady()
            val context = module.contextProvider.get() as Context
            fragment.locationUrlComposer =
                LocationFormatter().apply {
                    // The base URL comes from the website_url string resource of the injected
                    // context.
                    baseUrl = context.getString(R.string.website_url)
                }
            fragment.adsManager = injector.component.adsManagerProvider.get() as AdsInitializer
            fragment.preferenceStore =
                module.preferenceStoreProvider.get() as RemoteConfigInitializer
            fragment.settingsStore =
                LootMarkerRenderer(injector.module.contextProvider.get() as Context)
        }
    }

    override fun getDefaultViewModelProviderFactory() =
        FragmentHiltUtils.fragmentFactory(this, super.getDefaultViewModelProviderFactory())

    override fun getContext(): Context? =
        if (super.getContext() == null && !isDirectBoot) null
        else {
            ensureContext()
            hiltContextWrapper
        }
}
