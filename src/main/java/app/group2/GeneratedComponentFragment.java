/*
 * Sets up Hilt components for a fragment: it wraps the fragment's context in a
 * FragmentContextWrapper, lazily builds a single ComponentManager, and routes layout inflation and
 * the default view-model factory through the wrapper. B and C share initializeComponentContext and
 * the injected flag, so wrapping and the injection step run once however many times either is
 * called. generatedComponent uses double-checked locking on componentLock, so concurrent callers
 * share one ComponentManager.
 */
package app.group2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.z0_2;

import com.galvovel.izurvive.ui.group.bans.GroupBansFragment;

import app.hilt.ComponentManager;
import app.hilt.FragmentContextWrapper;
import app.hilt.FragmentHiltUtils;
import app.hilt.GeneratedComponentManager;
import app.ui.NavDrawerFragment;

public abstract class GeneratedComponentFragment extends NavDrawerFragment implements GeneratedComponentManager {
    /**
     * Set in initializeComponentContext; when true, j returns the wrapper even if the parent
     * reports no context.
     */
    public boolean disableContextWrapping = false;
    public boolean injected = false;
    public FragmentContextWrapper componentManager;
    public final Object componentLock = new Object();

    @Override
    public final void B(Activity activity) {
        J = true;
        FragmentContextWrapper wrapper = this.componentManager;
        // A repeat call passes only if no wrapper exists yet or the wrapper unwraps to the same
        // Activity; otherwise checkState fails with the given message.
        FragmentHiltUtils.checkState(wrapper == null || ComponentManager.unwrapActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The injected flag makes this step run once across B and C, whichever is called first.
        if (!this.injected) {
            this.injected = true;
            GroupBansFragmentInjector injector = (GroupBansFragmentInjector) generatedComponent();
            GroupBansFragment fragment = (GroupBansFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void C(Context context) {
        super.C(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            GroupBansFragmentInjector injector = (GroupBansFragmentInjector) generatedComponent();
            GroupBansFragment fragment = (GroupBansFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final Context j() {
        // With no parent context and wrapping not disabled, null is returned rather than building
        // a wrapper around a missing context.
        if (super.j() == null && !this.disableContextWrapping) {
            return null;
        } else {
            initializeComponentContext();
            return this.componentManager;
        }
    }

    @Override
    public final LayoutInflater I(Bundle bundle) {
        LayoutInflater layoutInflater = super.I(bundle);
        // Cloning the inflater with a FragmentContextWrapper makes views inflated for this
        // fragment see the wrapped context.
        return layoutInflater.cloneInContext(new FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The first check skips the lock once the manager exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new ComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.get();
    }

    public final void initializeComponentContext() {
        // Built only once; later calls keep the first wrapper, which B compares against the
        // Activity it receives.
        if (this.componentManager == null) {
            Context context = super.j();
            this.componentManager = new FragmentContextWrapper(context, this);
            this.disableContextWrapping = com.bumptech.glide.f_2.I(super.j());
        }
    }

    @Override
    public final z0_2 getDefaultViewModelProviderFactory() {
        return FragmentHiltUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * volatile, so a ComponentManager assigned inside the lock is seen fully built by threads that
     * read it outside the lock.
     */
    public volatile ComponentManager generatedComponentManager;
}
