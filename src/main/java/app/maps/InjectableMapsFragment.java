package app.maps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import checks.FragmentHiltUtils;
import generated.GeneratedComponentManager;
import manager.ComponentManager;
import manager.FragmentContextWrapper;
import app.ui.NavDrawerFragment;

import com.galvovel.izurvive.ui.maps.MapsFragment;

public abstract class InjectableMapsFragment extends NavDrawerFragment implements GeneratedComponentManager {
    /**
     * Created once by initContextWrapper and then reused; it stays null until that first call.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked null check in componentManager sees a manager fully published by
     * another thread.
     */
    public volatile ComponentManager componentManager;
    /**
     * Set from f_2.I on the base context when the wrapper is built; while true, j returns the
     * wrapper even if super.j() is null.
     */
    public boolean hasAppContext;
    public final Object lock = new Object();
    public boolean injected = false;

    public InjectableMapsFragment() {
        this.hasAppContext = false;
    }

    @Override
    public final void B(Activity activity) {
        this.J = true;
        FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Passes on the first call, when there is no wrapper yet, or when the unwrapped base
        // context is this same activity; a different activity fails the check.
        boolean sameContext = fragmentContextWrapper == null || ComponentManager.unwrap(fragmentContextWrapper) == activity;
        FragmentHiltUtils.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        // The flag makes injection run at most once, whichever of B or C gets here first.
        if (!this.injected) {
            this.injected = true;
            // Resolves the component once; only the cast and null check are left to do
            MapsFragmentInjector injector = (MapsFragmentInjector) this.componentManager();
            MapsFragment fragment = (MapsFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void C(Context context) {
        super.C(context);
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            MapsFragmentInjector injector = (MapsFragmentInjector) this.componentManager();
            MapsFragment fragment = (MapsFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater I(Bundle bundle) {
        LayoutInflater inflater = super.I(bundle);
        // Cloning with the wrapper gives views inflated by this fragment the wrapped context
        // rather than the plain one.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from each creating one.
        if (this.componentManager == null) {
            Object object = this.lock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.j();
            this.contextWrapper = new FragmentContextWrapper(context, this);
            boolean keepContext;
            // The flag is fixed when the wrapper is first made and is not recomputed later.
            if (com.bumptech.glide.f_2.I(super.j())) {
                keepContext = true;
            } else {
                keepContext = false;
            }

            this.hasAppContext = keepContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return FragmentHiltUtils.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context j() {
        // Returns null only when there is no base context and the flag is false; otherwise it
        // makes sure the wrapper exists and returns it.
        if (super.j() == null && !this.hasAppContext) {
            return null;
        } else {
            this.initContextWrapper();
            return this.contextWrapper;
        }
    }
}
