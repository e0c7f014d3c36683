/*
 * Base fragment that lazily builds a dependency-injection component and exposes a wrapped context.
 * Either onAttach overload first makes sure the context wrapper exists. It then runs the injection
 * step once, guarded by the injected flag. getContext, the layout inflater and the ViewModel
 * factory all go through the wrapper or helpers set up here.
 */
package app.ui.discovery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galvovel.izurvive.ui.featurediscovery.GroupManagementDiscoveryDialogFragment;

import managers.ComponentManager;
import managers.FragmentContextWrapper;

import fragments.FragmentHiltUtils;

import app.ui.BaseFragment;
import components.GeneratedComponentManager;

public abstract class GroupManagementDiscoveryDialogBase extends BaseFragment implements GeneratedComponentManager {

    /**
     * ensureInjected creates this from the host context and getContext returns it. Once set it is
     * never replaced, so onAttach can use it to detect a second attach to a different activity.
     */
    public FragmentContextWrapper componentManager;
    public boolean injected;
    public volatile ComponentManager fragmentComponentManager;
    public boolean injectionStarted = false;
    public final Object componentLock = new Object();

    public GroupManagementDiscoveryDialogBase() {
        this.injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        // Sets mCalled directly instead of calling super, which satisfies the framework check that
        // the superclass method ran.
        this.mCalled = true;
        FragmentContextWrapper fragmentContextWrapper = this.componentManager;
        FragmentHiltUtils.check(fragmentContextWrapper == null || ComponentManager.unwrap(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // This cast throws ClassCastException if the component is not a
        // GroupManagementDiscoveryDialogInjector. The next cast likewise requires this object to
        // be a GroupManagementDiscoveryDialogFragment.
        GroupManagementDiscoveryDialogInjector injector = (GroupManagementDiscoveryDialogInjector) generatedComponent();
        GroupManagementDiscoveryDialogFragment fragment = (GroupManagementDiscoveryDialogFragment) this;
        injector.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
        if (this.injected) {
            return;
        }
        this.injected = true;
        GroupManagementDiscoveryDialogInjector injector = (GroupManagementDiscoveryDialogInjector) generatedComponent();
        GroupManagementDiscoveryDialogFragment fragment = (GroupManagementDiscoveryDialogFragment) this;
        injector.getClass();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field is tested without the lock, then again inside
        // it, so concurrent first calls create only one ComponentManager.
        if (this.fragmentComponentManager == null) {
            Object obj;
            obj = this.componentLock;
            synchronized (obj) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new ComponentManager(this);
                }
            }
        }
        return this.fragmentComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return FragmentHiltUtils.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureInjected() {
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new FragmentContextWrapper(context, this);
            // Recorded only on the first call. getContext reads it to decide whether to return
            // null while the fragment has no host context.
            this.injectionStarted = com.bumptech.glide.f_2.I(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only while there is no host context and injectionStarted is false.
        // Otherwise it returns the wrapper, creating it if needed.
        if (super.getContext() == null && !this.injectionStarted) {
            return null;
        }
        ensureInjected();
        return this.componentManager;
    }
}
