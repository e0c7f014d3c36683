/*
 * Base fragment that gives Hilt a per-fragment component and hands out a FragmentContextWrapper in
 * place of the plain context. Either onAttach creates the wrapper once and runs the injection step
 * once, guarded by injectionDone. generatedComponent builds the ComponentManager lazily under a
 * lock. getContext, onGetLayoutInflater and the ViewModel factory all go through this wrapper or
 * the Hilt helpers.
 */
package validationstate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.GeneratedComponentManager;
import app.di.component.ComponentManager;
import app.di.component.FragmentContextWrapper;
import app.di.util.FragmentHiltUtils;
import app.ui.NavDrawerFragment;

import com.bumptech.glide.GetContextFix;
import com.galvovel.izurvive.ui.profile.changeemail.ChangeEmailFragment;

public abstract class HiltFragment extends NavDrawerFragment implements GeneratedComponentManager {

    public FragmentContextWrapper componentManager;
    public volatile ComponentManager componentLazy;
    public boolean injectedContextFlag = false;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    @Override
    public final void onAttach(Activity activity) {
        this.mCalled = true;
        FragmentContextWrapper contextWrapper = this.componentManager;
        // A first attach, when no wrapper exists yet, always passes this check. A later attach
        // passes only if the wrapper unwraps to the same Activity.
        FragmentHiltUtils.checkAttachContext(contextWrapper == null || ComponentManager.unwrap(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injectionDone) {
            this.injectionDone = true;
            // generatedComponent must return a FragmentInjector, or this cast throws.
            FragmentInjector injector = (FragmentInjector) this.generatedComponent();
            // This cast requires the concrete fragment to be a ChangeEmailFragment; any other
            // subclass fails here with ClassCastException.
            ChangeEmailFragment fragment = (ChangeEmailFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!this.injectionDone) {
            this.injectionDone = true;
            FragmentInjector injector = (FragmentInjector) this.generatedComponent();
            ChangeEmailFragment fragment = (ChangeEmailFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater fragmentInjector = super.onGetLayoutInflater(bundle);
        // The cloned inflater gets a wrapper tied to this fragment, so views inflated through it
        // receive that wrapper as their context.
        return fragmentInjector.cloneInContext(new FragmentContextWrapper(fragmentInjector, this));
    }

    @Override
    public final Object generatedComponent() {
        // This is double-checked locking. Because componentLazy is volatile, a thread that skips
        // the lock still sees a fully built manager.
        if (this.componentLazy == null) {
            synchronized (this.componentLock) {
                if (this.componentLazy == null) {
                    this.componentLazy = new ComponentManager(this);
                }
            }
        }
        return this.componentLazy.generatedComponent();
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new FragmentContextWrapper(super.getContext(), this);
            // getContext reads injectedContextFlag to decide whether to return the wrapper when
            // the base context is gone.
            this.injectedContextFlag = GetContextFix.isDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return FragmentHiltUtils.hiltViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // With no base context and injectedContextFlag false, this returns null. Otherwise it
        // creates the wrapper if needed and returns it.
        if (super.getContext() == null && !this.injectedContextFlag) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }
}
