/*
 * Supplies injection setup for JoinGroupFragment: either onAttach overload first makes the context
 * wrapper, then requests the generated component once, with injected as the shared guard. The
 * component manager is created lazily under componentLock, while getContext and
 * onGetLayoutInflater expose the wrapped context to callers and to inflated views.
 */
package app.groupui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupFragment;

import app.ui.NavDrawerFragment;

import component.GeneratedComponentManager;

import fragmentcomponent.ComponentManager;

import fragmentcomponent.FragmentContextWrapper;

import hiltutil.FragmentHiltUtils;

/**
 * Base class that injects the fragment the first time it is attached.
 */
public abstract class JoinGroupFragmentBase extends NavDrawerFragment implements GeneratedComponentManager {
    /**
     * Lazily created context wrapper returned from {@link #getContext()}.
     */
    public FragmentContextWrapper componentContext;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // With no wrapper yet the check always passes; after that, an attach to another activity
        // than the wrapper's fails it.
        FragmentHiltUtils.checkState(
                componentContext == null || ComponentManager.findActivity(componentContext) == activity,
                 "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        // Runs ahead of injection so componentContext already exists when the component is
        // requested.
        ensureComponentManager();
        // Either overload sets this flag, so the injector is reached only on the first attach and
        // never again for this instance.
        if (!injected) {
            injected = true;
            // These casts throw ClassCastException unless the component is of the injector type
            // and this fragment is a JoinGroupFragment.
            JoinGroupFragment_GeneratedInjector injector = (JoinGroupFragment_GeneratedInjector) generatedComponent();
            JoinGroupFragment fragment = (JoinGroupFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureComponentManager();
        if (!injected) {
            injected = true;
            JoinGroupFragment_GeneratedInjector injector = (JoinGroupFragment_GeneratedInjector) generatedComponent();
            JoinGroupFragment fragment = (JoinGroupFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new FragmentContextWrapper is built from the inflater and this fragment on every call,
        // giving views inflated through the clone the wrapped context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Returns the component, creating its manager on first use.
     */
    @Override
    public final Object generatedComponent() {
        // The volatile read avoids the lock once the manager exists; rechecking inside
        // componentLock keeps racing threads from creating two managers.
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
        // Happens once; afterwards the first wrapper and the disableGetContext value computed with
        // it are kept.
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
