/*
 * Base fragment that supplies dependency injection for MapFilterFragment. A component manager is
 * created lazily under a lock, the fragment's context is wrapped once in an fl.h_2, and whichever
 * attach callback runs first performs injection once by building a LootMarkerRenderer from the
 * injected context provider.
 */
package app.loot.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.z0_2;

import app.di.ViewModelInjector;
import app.loot.flow.LootMarkerRenderer;
import app.ui.NavDrawerFragment;

public abstract class HiltFilterFragment extends NavDrawerFragment implements hl.b_2 {
    /**
     * volatile so a manager set under the lock by one thread is seen fully built by others reading
     * it outside the lock.
     */
    public volatile fl.f_2 componentManager;
    public final Object componentLock;
    public fl.h_2 componentContext;
    /**
     * Shared by both attach paths so injection runs at most once, even if both are invoked.
     */
    public boolean injected;
    public boolean usesSuperContext;

    public HiltFilterFragment() {
        this.componentLock = new Object();
        this.injected = false;
        this.usesSuperContext = false;
    }

    @Override
    public final void B(final Activity activity) {
        this.J = true;
        final fl.h_2 componentContext = this.componentContext;
        // The condition holds on first attach, when componentContext is still null, or when the
        // stored context wraps this same activity; otherwise the retained-fragment message
        // applies.
        fm.h0_2.i(componentContext == null || fl.f_2.c(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        // Inject the fragment's dependencies only once.
        if (!this.injected) {
            this.injected = true;
            final MapFilterFragmentInjector injector = (MapFilterFragmentInjector)this.b();
            // This cast requires the runtime object to be a MapFilterFragment; any other subclass
            // would fail with ClassCastException.
            final MapFilterFragment mapFilterFragment = (MapFilterFragment)this;
            final ViewModelInjector viewModelInjector = (ViewModelInjector)injector;
            mapFilterFragment.lootResourceProvider = new LootMarkerRenderer((Context)viewModelInjector.module.contextProvider.get());
        }
    }
    
    @Override
    public final void C(final Context context) {
        // The superclass runs first, then the component context is built before injection needs
        // the injector from b().
        super.C(context);
        this.initComponentContext();
        if (!this.injected) {
            this.injected = true;
            final MapFilterFragmentInjector injector = (MapFilterFragmentInjector)this.b();
            final MapFilterFragment mapFilterFragment = (MapFilterFragment)this;
            final ViewModelInjector viewModelInjector = (ViewModelInjector)injector;
            mapFilterFragment.lootResourceProvider = new LootMarkerRenderer((Context)viewModelInjector.module.contextProvider.get());
        }
    }
    
    @Override
    public final LayoutInflater I(final Bundle bundle) {
        final LayoutInflater inflater = super.I(bundle);
        // Inflated views receive a context tied to this fragment, because the clone's context is
        // an fl.h_2 built from the inflater and this.
        return inflater.cloneInContext(new fl.h_2(inflater, this));
    }
    
    @Override
    public final Object b() {
        // Double-checked locking: the outer null test avoids locking once the manager exists, and
        // the inner test stops two threads racing past the first check from each building one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new fl.f_2(this);
                }
            }
        }
        return this.componentManager.b();
    }

    public final void initComponentContext() {
        // Built only once; later calls keep the first wrapper, and usesSuperContext is sampled
        // only at that moment.
        if (this.componentContext == null) {
            final Context context = super.j();
            this.componentContext = new fl.h_2(context, this);
            this.usesSuperContext = com.bumptech.glide.f_2.I(super.j());
        }
    }
    
    @Override
    public final z0_2 getDefaultViewModelProviderFactory() {
        return fm.h0_2.x(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context j() {
        // When the superclass has no context and usesSuperContext is false this returns null; if
        // usesSuperContext was set earlier, the stored wrapper is still returned.
        if (super.j() == null && !this.usesSuperContext) {
            return null;
        }
        this.initComponentContext();
        return this.componentContext;
    }
}
