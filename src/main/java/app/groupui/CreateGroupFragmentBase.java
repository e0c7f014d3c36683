/*
 * Gives a CreateGroupFragment its injection setup: both onAttach overloads create a context
 * wrapper and then request the generated component once, guarded by injected. The component
 * manager is built lazily under componentLock, and getContext and onGetLayoutInflater hand out the
 * wrapped context, so callers and inflated views see the fragment-scoped context.
 */
package app.groupui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupFragment;

import app.ui.NavDrawerFragment;

import component.GeneratedComponentManager;

import fragmentcomponent.ComponentManager;

import fragmentcomponent.FragmentContextWrapper;

import hiltutil.FragmentHiltUtils;

/**
 * Base class that injects the fragment the first time it is attached.
 */
public abstract class CreateGroupFragmentBase extends NavDrawerFragment implements GeneratedComponentManager {
    /**
     * Lazily created context wrapper returned from {@link #getContext()}.
     */
    public FragmentContextWrapper componentContext;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Once a wrapper exists, attaching to a different activity fails this check; a first
        // attach, with no wrapper yet, always passes.
        FragmentHiltUtils.checkState(
                componentContext == null || ComponentManager.findActivity(componentContext) == activity,
                 "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        // Runs before injection so componentContext is set by the time the component is requested.
        ensureComponentManager();
        // Shared by both overloads, this flag lets only the first attach reach the injector, even
        // if the fragment is attached again later.
        if (!injected) {
            injected = true;
            // The generated component must be of the injector type and this fragment a
            // CreateGroupFragment, or these casts throw ClassCastException.
            CreateGroupFragment_GeneratedInjector injector = (CreateGroupFragment_GeneratedInjector) generatedComponent();
            CreateGroupFragment fragment = (CreateGroupFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureComponentManager();
        if (!injected) {
            injected = true;
            CreateGroupFragment_GeneratedInjector injector = (CreateGroupFragment_GeneratedInjector) generatedComponent();
            CreateGroupFragment fragment = (CreateGroupFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call builds a fresh FragmentContextWrapper from the inflater and this fragment, so
        // views inflated through the clone get the wrapped context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Returns the component, creating its manager on first use.
     */
    @Override
    public final Object generatedComponent() {
        // The volatile field lets the fast path skip the lock, and the second check under
        // componentLock means only one ComponentManager is created when threads race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public boolean injected = false;

    public final void ensureComponentManager() {
        // Built once; later calls keep the first wrapper and the disableGetContext value computed
        // alongside it.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new FragmentContextWrapper(context, this);
            disableGetContext = com.bumptech.glide.f_2.I(super.getContext());
        }
    }

    public boolean disableGetContext = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return FragmentHiltUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns {@code null} while the fragment has no context, unless {@link #disableGetContext} is set.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureComponentManager();
        return componentContext;
    }
}
