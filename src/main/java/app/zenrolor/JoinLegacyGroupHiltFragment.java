/*
 * Base fragment that gives a NavDrawerFragment subclass a Hilt component for the join screen. Each
 * onAttach first has inject wrap the host context once. The first attach then builds the
 * ComponentManager lazily in generatedComponent and casts the component to
 * JoinLegacyGroupEntryPoint and the fragment to JoinLegacyGroupFragment. The wrapped context is
 * then what getContext and the layout inflater supply, and the default ViewModel factory is
 * wrapped around the inherited one.
 */
package app.zenrolor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.NavDrawerFragment;
import com.galvovel.izurvive.ui.profile.newlegacygroup.JoinLegacyGroupFragment;
import components.GeneratedComponentManager;
import core.FragmentHiltUtils;
import managers.ComponentManager;
import managers.FragmentContextWrapper;

public abstract class JoinLegacyGroupHiltFragment extends NavDrawerFragment implements GeneratedComponentManager {
    /**
     * Volatile so the lock-free first check in generatedComponent reads a manager that another
     * thread has fully published.
     */
    public volatile ComponentManager componentManager;
    /**
     * Created lazily by inject and never reassigned, so it keeps wrapping the context seen at
     * first attach.
     */
    public FragmentContextWrapper componentContext = null;
    /**
     * Decided once in inject. When true, getContext still returns the wrapper after the host
     * context has become null.
     */
    public boolean disableGetContext = false;
    public final Object componentLock = new Object();
    /**
     * Guards the one-time entry-point step shared by both onAttach overloads.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        // Marks the superclass callback as done for the framework's check, because
        // super.onAttach(Activity) is not called.
        this.mCalled = true;
        // Passes before the first inject, or when the wrapped activity is the one now attaching.
        // Reattaching to another activity fails with the retained-fragment message.
        FragmentHiltUtils.ensure(this.componentContext == null || ComponentManager.unwrapActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        if (!this.injected) {
            // Flipped before building the component, so a throwing generatedComponent or cast is
            // not retried on a later attach.
            this.injected = true;
            // Nothing is injected; the component is created and the types are checked.
            JoinLegacyGroupEntryPoint entryPoint = (JoinLegacyGroupEntryPoint) generatedComponent();
            JoinLegacyGroupFragment fragment = (JoinLegacyGroupFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        // The superclass records its host first, so super.getContext() is set when inject reads
        // it.
        super.onAttach(context);
        inject();
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; the component is created and the types are checked.
            JoinLegacyGroupEntryPoint entryPoint = (JoinLegacyGroupEntryPoint) generatedComponent();
            JoinLegacyGroupFragment fragment = (JoinLegacyGroupFragment) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater gives inflated views a FragmentContextWrapper built from the
        // inherited inflater and this fragment.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The outer check avoids locking once the manager exists, and the inner check keeps
        // concurrent first callers from creating two.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.getComponent();
    }

    public final void inject() {
        // Later calls return at once, so the flag and the wrapper reflect the first host context
        // only.
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            this.disableGetContext = com.bumptech.glide.f_2.I(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels obtained through the default factory pass through the wrapped factory built
        // from this fragment.
        return FragmentHiltUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null when the fragment has no host and disableGetContext is false, which holds
        // before the first attach. Otherwise it ensures the wrapper exists and returns it.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        inject();
        return this.componentContext;
    }
}
