/*
 * Gives ShopFragment its Hilt setup on top of BaseFragment: when attached, it wraps the host
 * context once and injects itself once through a component that a FragmentComponentManager creates
 * on first use. getContext returns the stored wrapper, onGetLayoutInflater wraps each inflater
 * context, and getDefaultViewModelProviderFactory sends view model creation through Hilt's
 * fragment factory.
 */
package com.galvovel.izurvive.ui.shop;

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

public abstract class Hilt_ShopFragment extends BaseFragment implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    /**
     * Volatile, so the unlocked first read in getComponentManager never sees a partly built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected;

    public Hilt_ShopFragment() {
        this.injected = false;
    }

    /**
     * Only the first call builds the wrapper. Later calls keep it regardless of super.getContext().
     */
    private void initContextWrapper() {
        if(this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Builds a fresh wrapper for every inflater rather than returning componentContext.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if(this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                // Inside the lock a manager is created only if the field is still null, so two
                // racing threads end up with the same instance.
                this.componentManager = this.componentManager == null ? this.createComponentManager() : this.componentManager;
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        // getComponentManager calls this at most once per instance, under the lock.
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        // Marked before injecting, so onAttach(Activity) and onAttach(Context) together inject only once.
        if(!this.injected) {
            this.injected = true;
            ((ShopFragment_GeneratedInjector)this.generatedComponent()).injectShopFragment((ShopFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This holds only if no wrapper exists yet, or FragmentComponentManager.findActivity of the wrapper
        // is the same activity object passed in.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Null is returned only while neither a host context nor a wrapper exists. After the first
        // attach, the wrapper outlives a null super.getContext().
        if(super.getContext() == null && this.componentContext == null) {
            return null;
        }

        this.initContextWrapper();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This overload skips the activity comparison done in onAttach(Activity).
        this.initContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this fragment and the superclass factory to Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
