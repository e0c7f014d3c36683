/*
 * Equips a fragment with an fl.h_2 context wrapper and an fl.f_2 manager that b() creates lazily.
 * j() and I(Bundle) expose contexts built from fl.h_2 instead of super's. B(Activity) and
 * C(Context) both build the wrapper through initComponentContext. The first of them to run casts
 * b() to BoardingMapsFragmentEntryPoint and this to BoardingMapsFragment.
 */
package app.boarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.NavDrawerFragment;

public abstract class HiltFragmentBaseTwo extends NavDrawerFragment implements hl.b_2 {
    public boolean contextFromSuper = false;
    public fl.h_2 componentContext;
    public volatile fl.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void B(Activity activity) {
        this.J = true;
        fl.h_2 currentContext = this.componentContext;
        // The wrapper is read before initComponentContext runs. A null passes, as on the first
        // call; otherwise fl.f_2.c of the wrapper must be this activity.
        fm.h0_2.i(currentContext == null || fl.f_2.c(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            // Set before the casts so that a later B or C skips this block, even if a cast here
            // threw.
            this.injected = true;
            // Checks that the component and this fragment have the expected types
            BoardingMapsFragmentEntryPoint entryPoint = (BoardingMapsFragmentEntryPoint) b();
            BoardingMapsFragment fragment = (BoardingMapsFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final void C(Context context) {
        super.C(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            BoardingMapsFragmentEntryPoint entryPoint = (BoardingMapsFragmentEntryPoint) b();
            BoardingMapsFragment fragment = (BoardingMapsFragment) this;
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
        // The unlocked test avoids taking the lock once the manager exists. The locked test below
        // prevents two managers when threads race on the first call.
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
            // Runs only while no wrapper exists, so the wrapper and contextFromSuper are both
            // fixed by the first call and never rebuilt.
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
        // Null only if super gives no context and contextFromSuper is false; otherwise the wrapper
        // is built if needed and returned.
        if (super.j() == null && !this.contextFromSuper) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }
}
