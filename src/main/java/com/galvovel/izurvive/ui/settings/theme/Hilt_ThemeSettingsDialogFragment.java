/*
 * Gives ThemeSettingsDialogFragment, a DialogFragment, the Hilt wiring it inherits: each onAttach
 * overload builds a wrapped context once and injects the fragment once through a lazily created
 * FragmentComponentManager. getContext returns that wrapper rather than the host context.
 * onGetLayoutInflater wraps every inflater context, and getDefaultViewModelProviderFactory routes
 * view models through Hilt's fragment factory.
 */
package com.galvovel.izurvive.ui.settings.theme;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ThemeSettingsDialogFragment extends DialogFragment implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    /**
     * Volatile, because getComponentManager reads it outside the lock.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    Hilt_ThemeSettingsDialogFragment() {
        this.injected = false;
    }

    /**
     * The wrapper is built once and then reused. A later change in super.getContext() does not replace it.
     */
    private void initContextWrapper() {
        if(this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // A new wrapper is made per call. componentContext is neither used nor changed here.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if(this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                // A single-expression double check: under the lock it builds a manager only if
                // none exists, otherwise it writes back the current value.
                this.componentManager = this.componentManager == null ? this.createComponentManager() : this.componentManager;
            }
        }

        return this.componentManager;
    }

    /**
     * Reached only through getComponentManager, at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        // The flag is set first, so the second of onAttach(Activity) and onAttach(Context) skips injection.
        if(!this.injected) {
            this.injected = true;
            ((ThemeSettingsDialogFragment_GeneratedInjector)this.generatedComponent()).injectThemeSettingsDialogFragment((ThemeSettingsDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check passes only with no wrapper yet, or when FragmentComponentManager.findActivity of the
        // wrapper is this exact activity instance.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public Context getContext() {
        if(super.getContext() == null && this.componentContext == null) {
            // Null only before any attach. After that, the stored wrapper is returned even when
            // super.getContext() is null.
            return null;
        }

        this.initContextWrapper();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // No activity comparison here; only onAttach(Activity) performs that check.
        this.initContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory goes to Hilt's fragment factory along with this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
