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

/**
 * ShopFragment must extend this class, because injectIfNeeded casts this to ShopFragment.
 */
public abstract class Hilt_ShopFragment extends BaseFragment implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected;

    public Hilt_ShopFragment() {
        this.injected = false;
    }

    /**
     * Only the first call builds the wrapper. Later calls keep it regardless of super.s().
     */
    private void initContextWrapper() {
        if(this.componentContext == null) {
            this.componentContext = FragmentComponentManager.b(super.s(), this);
        }
    }

    @Override
    public LayoutInflater E0(Bundle bundle) {
        return LayoutInflater.from(FragmentComponentManager.c(super.E0(bundle), this));
    }

    @Override
    public final Object d() {
        return this.getComponentManager().d();
    }

    public final FragmentComponentManager getComponentManager() {
        if(this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                // The second null check, inside the lock, makes racing threads share one manager.
                // Volatile makes the unlocked read see it fully built.
                this.componentManager = this.componentManager == null ? this.createComponentManager() : this.componentManager;
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        // Marked before injecting, so r0 and s0 together inject only once.
        if(!this.injected) {
            this.injected = true;
            ((ShopFragment_GeneratedInjector)this.d()).injectShopFragment((ShopFragment) UnsafeCasts.a(this));
        }
    }

    @Override
    public void r0(Activity activity) {
        super.r0(activity);
        // This holds only if no wrapper exists yet, or FragmentComponentManager.e of the wrapper
        // is the same activity object passed in.
        Preconditions.c(this.componentContext == null || FragmentComponentManager.e(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public Context s() {
        // Null only while neither the superclass context nor a wrapper exists. Otherwise the
        // wrapper is returned, created here if needed.
        if(super.s() == null && this.componentContext == null) {
            return null;
        }

        this.initContextWrapper();
        return this.componentContext;
    }

    @Override
    public void s0(Context context) {
        super.s0(context);
        this.initContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory t() {
        return DefaultViewModelFactories.b(this, super.t());
    }
}
