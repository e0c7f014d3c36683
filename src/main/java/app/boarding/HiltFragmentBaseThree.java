/*
 * Provides a fragment with one fl.h_2 context wrapper, made by initComponentContext and returned
 * by j(), and with a fresh wrapper for each inflater that I(Bundle) clones. It also holds one
 * fl.f_2 manager that b() creates under componentLock. B(Activity) and C(Context) both build the
 * wrapper. The first of them to run casts b() to RegistrationFragment2EntryPoint and this to
 * RegistrationFragment2.
 */
package app.boarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.NavDrawerFragment;

public abstract class HiltFragmentBaseThree extends NavDrawerFragment implements hl.b_2 {
    public boolean contextFromSuper = false;
    public fl.h_2 componentContext;
    public volatile fl.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void B(Activity activity) {
        this.J = true;
        fl.h_2 currentContext = this.componentContext;
        // This passes when no wrapper exists yet, which is always the case on the first call, or
        // when fl.f_2.c of the stored wrapper equals the given activity.
        fm.h0_2.i(currentContext == null || fl.f_2.c(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            // The flag is shared with C and set before the casts, so this block never runs twice,
            // even after a failing cast.
            this.injected = true;
            // Checks that the component and this fragment have the expected types
            RegistrationFragment2EntryPoint entryPoint = (RegistrationFragment2EntryPoint) b();
            RegistrationFragment2 fragment = (RegistrationFragment2) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final void C(Context context) {
        super.C(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            RegistrationFragment2EntryPoint entryPoint = (RegistrationFragment2EntryPoint) b();
            RegistrationFragment2 fragment = (RegistrationFragment2) this;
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
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // This re-check inside the lock keeps a second thread from replacing a manager
                // that another thread already assigned. The volatile field publishes the manager
                // to later unlocked reads.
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
            this.contextFromSuper = com.bumptech.glide.f_2.I(super.j());
        }
    }

    @Override
    public final androidx.lifecycle.z0_2 getDefaultViewModelProviderFactory() {
        return fm.h0_2.x(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context j() {
        // For example, if super returns null but contextFromSuper was recorded as true, the
        // existing wrapper is still returned.
        if (super.j() == null && !this.contextFromSuper) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }
}
