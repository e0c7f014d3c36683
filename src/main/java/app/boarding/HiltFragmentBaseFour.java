/*
 * Backs a fragment with a lazily built fl.f_2 manager reached through b(), and with an fl.h_2
 * context wrapper used by both j() and the inflater from I(Bundle). B(Activity) and C(Context)
 * each build the wrapper via initComponentContext. Only the first of them to run casts b() to
 * MarkerUpdate and this to UsernameFragment2.
 */
package app.boarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.NavDrawerFragment;

public abstract class HiltFragmentBaseFour extends NavDrawerFragment implements hl.b_2 {
    public boolean contextFromSuper = false;
    public fl.h_2 componentContext;
    public volatile fl.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void B(Activity activity) {
        this.J = true;
        // This is read before initComponentContext, so the check compares an earlier wrapper with
        // the given activity. A null here, as on the first call, passes.
        fl.h_2 currentContext = this.componentContext;
        fm.h0_2.i(currentContext == null || fl.f_2.c(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            // The flag goes up before the casts, so if one throws, neither B nor C tries this
            // block again.
            this.injected = true;
            // Checks that the component and this fragment have the expected types
            MarkerUpdate entryPoint = (MarkerUpdate) b();
            UsernameFragment2 fragment = (UsernameFragment2) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final void C(Context context) {
        super.C(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            MarkerUpdate entryPoint = (MarkerUpdate) b();
            UsernameFragment2 fragment = (UsernameFragment2) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater I(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.I(bundle);
        // Clones super's inflater with a new fl.h_2 built from it and this fragment, so views
        // inflated with the result get that context instead of super's.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new fl.h_2(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Object b() {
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
            // This is computed once, together with the wrapper. Later j() calls use it to decide
            // whether to keep returning the wrapper when super.j() gives null.
            this.contextFromSuper = com.bumptech.glide.f_2.I(super.j());
        }
    }

    @Override
    public final androidx.lifecycle.z0_2 getDefaultViewModelProviderFactory() {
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
