/*
 * Gives a fragment a context wrapper and a layout inflater built from fl.h_2 objects tied to
 * itself, plus one fl.f_2 manager that b() creates lazily. B(Activity) and C(Context) both build
 * the wrapper through initComponentContext. The first of them to run also casts b() to
 * LazyTypeSupplier and this to TypeSupplierLambda. j() hands out the wrapper in place of super's
 * context.
 */
package app.boarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.NavDrawerFragment;

public abstract class HiltFragmentBaseFive extends NavDrawerFragment implements hl.b_2 {
    public boolean contextFromSuper = false;
    public fl.h_2 componentContext;
    public volatile fl.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void B(Activity activity) {
        this.J = true;
        fl.h_2 currentContext = this.componentContext;
        // This is checked before the wrapper is built, so the first call always passes. Later
        // calls pass only if fl.f_2.c of the existing wrapper is this same activity.
        fm.h0_2.i(currentContext == null || fl.f_2.c(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            // The flag is set before the casts, so neither B nor C repeats this block, even if a
            // cast throws.
            this.injected = true;
            // Checks that the component and this fragment have the expected types
            LazyTypeSupplier entryPoint = (LazyTypeSupplier) b();
            TypeSupplierLambda fragment = (TypeSupplierLambda) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final void C(Context context) {
        super.C(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            LazyTypeSupplier entryPoint = (LazyTypeSupplier) b();
            TypeSupplierLambda fragment = (TypeSupplierLambda) this;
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
                // The second null test under the lock stops two threads that both saw null from
                // each building a manager. Because the field is volatile, the finished manager is
                // visible to the unlocked check.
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
        // Returns null only when super has no context and contextFromSuper, recorded when the
        // wrapper was built, is false.
        if (super.j() == null && !this.contextFromSuper) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }
}
