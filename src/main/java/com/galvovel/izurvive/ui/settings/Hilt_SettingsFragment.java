/*
 * Gives SettingsFragment the Hilt wiring it inherits: on attach, the fragment is injected exactly
 * once through a component that a FragmentComponentManager creates lazily. Both onAttach overloads
 * wrap the host context once and then call injectIfNeeded, which casts the generated component to
 * SettingsFragment_GeneratedInjector. getContext and onGetLayoutInflater hand out wrapped contexts
 * instead of the raw host context. getDefaultViewModelProviderFactory sends view model creation
 * through Hilt's fragment factory.
 */
package com.galvovel.izurvive.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galvovel.izurvive.ui.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsFragment extends BaseFragment implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    /**
     * Volatile, so a thread that reads a non-null value from the double-checked lock in
     * getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected;

    public Hilt_SettingsFragment() {
        this.injected = false;
    }

    /**
     * The wrapper is built once. Later calls keep the first one, even if super.getContext() returns
     * something else by then.
     */
    private void initContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Wraps the inflater's context anew on each call instead of reusing componentContext, so
        // inflated views see a Hilt-aware context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // The outer check skips the lock once the manager exists. The inner check stops two
        // threads that both saw null from each building a manager.
        if(this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if(this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * getComponentManager calls this at most once per instance, and only while holding the lock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        // The flag is set before injecting, so when both onAttach(Activity) and onAttach(Context) run, injection still happens
        // only once.
        if(!this.injected) {
            this.injected = true;
            ((SettingsFragment_GeneratedInjector)this.generatedComponent()).injectSettingsFragment((SettingsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameContext = true;
        // The check passes when there is no wrapper yet, or when FragmentComponentManager.findActivity of the
        // existing wrapper is this same activity instance (==, not equals).
        if(this.componentContext != null && FragmentComponentManager.findActivity(this.componentContext) != activity) {
            sameContext = false;
        }

        // Fails with this message when an earlier attach bound the wrapper to a different
        // activity.
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Returns null only before the first attach. Once the wrapper exists, it is returned even
        // if super.getContext() is null again.
        if(super.getContext() == null && this.componentContext == null) {
            return null;
        }

        this.initContextWrapper();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the Activity overload, this path does not compare against an existing wrapper.
        this.initContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands this fragment and the superclass factory to Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
