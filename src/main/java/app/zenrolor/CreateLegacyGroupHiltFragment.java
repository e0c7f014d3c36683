/*
 * Base fragment that gives a NavDrawerFragment subclass a Hilt dependency-injection component. On
 * attach, inject wraps the host context in a FragmentContextWrapper once. The first attach then
 * builds the ComponentManager lazily through generatedComponent and casts the component to
 * CreateLegacyGroupEntryPoint and the fragment to CreateLegacyGroupFragment. Afterwards getContext
 * and onGetLayoutInflater hand out the wrapped context, and getDefaultViewModelProviderFactory
 * wraps the inherited factory. Since inject runs in both onAttach overloads, the wrapper exists
 * whenever a host context is present.
 */
package app.zenrolor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.NavDrawerFragment;
import com.galvovel.izurvive.ui.profile.newlegacygroup.CreateLegacyGroupFragment;
import components.GeneratedComponentManager;
import core.FragmentHiltUtils;
import managers.ComponentManager;
import managers.FragmentContextWrapper;

public abstract class CreateLegacyGroupHiltFragment extends NavDrawerFragment implements GeneratedComponentManager {
    /**
     * Volatile, so the unsynchronized read in generatedComponent sees a fully built manager that
     * another thread published.
     */
    public volatile ComponentManager componentManager;
    /**
     * Null until inject first runs. It is assigned nowhere else, so the first host context stays
     * wrapped for the fragment's lifetime.
     */
    public FragmentContextWrapper componentContext = null;
    /**
     * Set once in inject from the host context. When true, getContext keeps returning the wrapper
     * even after the host context is gone.
     */
    public boolean disableGetContext = false;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads, so the entry-point step runs once even if both are
     * called.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        // Sets the flag the framework checks to confirm the superclass callback ran, because this
        // override does not call super.onAttach(Activity).
        this.mCalled = true;
        // Passes when there is no wrapper yet, or when the wrapper's activity is this one. A
        // reattach to a different activity fails with the message about retained fragments.
        FragmentHiltUtils.ensure(this.componentContext == null || ComponentManager.unwrapActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        if (!this.injected) {
            // Set before the component is built, so if generatedComponent or a cast throws, a
            // later attach skips this step.
            this.injected = true;
            // Nothing is injected; the component is created and the types are checked.
            CreateLegacyGroupEntryPoint entryPoint = (CreateLegacyGroupEntryPoint) generatedComponent();
            CreateLegacyGroupFragment fragment = (CreateLegacyGroupFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Calls super first so the fragment has its host before inject reads super.getContext().
        super.onAttach(context);
        inject();
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; the component is created and the types are checked.
            CreateLegacyGroupEntryPoint entryPoint = (CreateLegacyGroupEntryPoint) generatedComponent();
            CreateLegacyGroupFragment fragment = (CreateLegacyGroupFragment) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated with the returned inflater get a FragmentContextWrapper built from the
        // inherited inflater and this fragment.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: once the manager exists the fast path skips the lock, and the
        // second check stops two threads from each creating one.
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
        // Only the first call builds the wrapper and reads the flag; later calls change nothing.
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            this.disableGetContext = com.bumptech.glide.f_2.I(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Every ViewModelProvider the fragment builds by default goes through the wrapped factory.
        return FragmentHiltUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Before attach, super.getContext() is null and the flag starts false, so this returns
        // null. After attach it returns the wrapper. After detach it returns the old wrapper only
        // if disableGetContext was set to true.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        inject();
        return this.componentContext;
    }
}
