/*
 * Gives ShopPackDetailFragment its Hilt setup on top of BaseFragment: each onAttach overload
 * builds a wrapped context once, then injects the fragment once via a FragmentComponentManager
 * created on first use. getContext returns that wrapper once it exists, and onGetLayoutInflater
 * wraps every inflater context. getDefaultViewModelProviderFactory lets Hilt's fragment factory
 * create the view models.
 */
package com.galvovel.izurvive.ui.shop.detail;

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

public abstract class Hilt_ShopPackDetailFragment extends BaseFragment implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    /**
     * Volatile, since getComponentManager first reads it without holding the lock.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected;

    public Hilt_ShopPackDetailFragment() {
        this.injected = false;
    }

    /**
     * Built once. Later calls keep the first wrapper even if super.getContext() changes.
     */
    private void initContextWrapper() {
        if(this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Creates a separate wrapper for each inflater and leaves componentContext untouched.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if(this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                // Double check under the lock: a manager is built only when the field is still
                // null, so a racing thread keeps the existing one.
                this.componentManager = this.componentManager == null ? this.createComponentManager() : this.componentManager;
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        // Invoked only by getComponentManager, at most once per instance.
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        // The flag is set before injecting, so whichever of onAttach(Activity) and onAttach(Context) runs second does nothing
        // here.
        if(!this.injected) {
            this.injected = true;
            ((ShopPackDetailFragment_GeneratedInjector)this.generatedComponent()).injectShopPackDetailFragment((ShopPackDetailFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check passes only with no wrapper yet, or when FragmentComponentManager.findActivity of the
        // existing wrapper is this identical activity instance.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Null only before any attach. Afterwards, the stored wrapper is returned even if
        // super.getContext() has gone null.
        if(super.getContext() == null && this.componentContext == null) {
            return null;
        }

        this.initContextWrapper();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // No activity comparison happens on this path; onAttach(Activity) alone performs it.
        this.initContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory receives this fragment and the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
