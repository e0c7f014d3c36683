/*
 * Gives a fragment its injection plumbing: on attach it wraps the host context once, then injects
 * fields once through the entry point returned by b(). b() creates the component manager lazily
 * with double-checked locking on componentLock, and the field is volatile so a manager set by one
 * thread is seen by others. getContext() and onGetLayoutInflater() hand out the wrapped context.
 * injectIfNeeded casts this to StartFragment, so the instance must be a StartFragment.
 */
package app.di;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galvovel.izurvive.ui.StartFragment;

import fm.h0_2;

import marketing.ShopMarketingManager;

import app.ui.NavDrawerFragment;

import version.VersionManager;

public abstract class FragmentComponentBase extends NavDrawerFragment implements hl.b_2 {
    public fl.h_2 contextWrapper;
    /**
     * Stored once when the wrapper is made and read by getContext() to decide whether to return
     * null.
     */
    public boolean contextCreated;
    public volatile fl.f_2 componentManager;
    public final Object componentLock;
    public boolean injected;

    public FragmentComponentBase() {
        contextCreated = false;
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds on first attach, when no wrapper exists yet, or when the existing
        // wrapper's base is this same activity.
        h0_2.i(contextWrapper == null || fl.f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        // Both attach overloads run the same two guarded steps, so repeated attach calls do
        // neither again.
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the wrapper around this fragment instead of the plain inflater
        // context.
        return inflater.cloneInContext(new fl.h_2(inflater, this));
    }

    @Override
    public final Object b() {
        // The second null check inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new fl.f_2(this);
                }
            }
        }
        return componentManager.b();
    }

    public final void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = new fl.h_2(super.getContext(), this);
            contextCreated = com.bumptech.glide.f_2.I(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the lookup, so an exception below still leaves injection
            // marked as done.
            injected = true;
            AuthAction entryPoint = (AuthAction) b();
            StartFragment fragment = (StartFragment) this;
            ViewModelInjector injector = (ViewModelInjector) entryPoint;
            AppComponent2 module = injector.module;
            // The module is initialized before its providers are read for the two fields below.
            module.initialize();
            fragment.versionManager = (VersionManager) module.versionManagerProvider.get();
            fragment.shopMarketingManager = (ShopMarketingManager) module.shopMarketingManagerProvider.get();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return h0_2.x(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only when the framework has no context and the recorded flag is false;
        // otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !contextCreated) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }
}
