/*
 * Fragment base that wires in Hilt injection. It wraps its context in a component context, builds
 * a component manager lazily, and on first attach fills the SettingsFragment subclass's
 * settingsHelper with an AdsInitializer from the app component. getContext and the layout inflater
 * both expose the wrapped context, and the default view-model factory is passed through fm.h0_2.x.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ads3.AdsInitializer;
import app.di.ViewModelInjector;
import app.ui.NavDrawerFragment;

import com.galvovel.izurvive.ui.settings.SettingsFragment;

public abstract class InjectedFragment extends NavDrawerFragment implements hl.b_2 {
    public fl.h_2 componentContext;
    public volatile fl.f_2 componentManager;
    public boolean contextReady;
    public final Object lock;
    public boolean injectionDone;

    public InjectedFragment() {
        this.lock = new Object();
        this.injectionDone = false;
        this.contextReady = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        fl.h_2 fragmentContextWrapper = this.componentContext;
        boolean z = true;
        // A first attach, with no wrapper yet, always passes the check. A later attach fails
        // fm.h0_2.i if the wrapper's base context is a different activity.
        if (fragmentContextWrapper != null && fl.f_2.c(fragmentContextWrapper) != activity) {
            z = false;
        }
        fm.h0_2.i(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContext();
        injectOnce();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContext();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a wrapper context, so views inflated by this fragment see
        // the component context.
        return onGetLayoutInflater.cloneInContext(new fl.h_2(onGetLayoutInflater, this));
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
     * and the second check under the lock stops two threads from both creating one.
     */
    @Override
    public final Object b() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new fl.f_2(this);
                }
            }
        }
        return this.componentManager.b();
    }

    public final void injectContext() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new fl.h_2(context, this);
            // contextReady is set only together with the wrapper, so it is computed once per
            // fragment.
            this.contextReady = com.bumptech.glide.f_2.I(super.getContext());
        }
    }

    public final void injectOnce() {
        // The flag is set before the lookup, so injection runs at most once even though both
        // onAttach overloads call this method.
        if (!this.injectionDone) {
            this.injectionDone = true;
            // The cast to SettingsFragment below means that any other subclass throws
            // ClassCastException on first attach.
            SettingsFragmentInjector injector = (SettingsFragmentInjector) b();
            AdsInitializer adsInitializer = (AdsInitializer) ((ViewModelInjector) injector).appComponent.adsInitializerProvider.get();
            ((SettingsFragment) this).settingsHelper = adsInitializer;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return fm.h0_2.x(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and none was ready when the wrapper was
        // made; otherwise it wraps lazily and returns the wrapper.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        injectContext();
        return this.componentContext;
    }
}
