/*
 * Supplies a fragment with a context wrapper, an inflater cloned onto a new fl.h_2, and an fl.f_2
 * manager created once on demand by b(). B(Activity) and C(Context) share initComponentContext and
 * the injected flag. Whichever runs first casts b() to MapsFragmentEntryPoint and this to
 * AuthFragment. j() returns the wrapper unless super has no context and none was recorded.
 */
package app.boarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.NavDrawerFragment;

public abstract class HiltFragmentBaseOne extends NavDrawerFragment implements hl.b_2 {
    public boolean contextFromSuper = false;
    public fl.h_2 componentContext;
    public volatile fl.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void B(Activity activity) {
        this.J = true;
        fl.h_2 currentContext = this.componentContext;
        // The first call passes because no wrapper exists yet. After that, the call requires
        // fl.f_2.c of the stored wrapper to be the same activity object.
        fm.h0_2.i(currentContext == null || fl.f_2.c(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            // Raising the flag first means the casts below run at most once per instance, whether
            // B or C comes first.
            this.injected = true;
            // Checks that the component and this fragment have the expected types
            MapsFragmentEntryPoint entryPoint = (MapsFragmentEntryPoint) b();
            AuthFragment fragment = (AuthFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final void C(Context context) {
        super.C(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            MapsFragmentEntryPoint entryPoint = (MapsFragmentEntryPoint) b();
            AuthFragment fragment = (AuthFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater I(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.I(bundle);
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new fl.h_2(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Object b() {
        // Double-checked locking: only the thread that still sees null while holding componentLock
        // builds the manager. Every caller then gets componentManager.b() freshly.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new fl.f_2(this);
                }
            }
        }
        return this.componentManager.b();
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new fl.h_2(super.j(), this);
            // Taken from super.j() at the moment the wrapper is made and never updated afterwards,
            // because this branch runs only while componentContext is null.
            this.contextFromSuper = com.bumptech.glide.f_2.I(super.j());
        }
    }

    @Override
    public final androidx.lifecycle.z0_2 getDefaultViewModelProviderFactory() {
        // Hands super's factory and this fragment to fm.h0_2.x, and returns whatever that gives.
        return fm.h0_2.x(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context j() {
        if (super.j() == null && !this.contextFromSuper) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }
}
