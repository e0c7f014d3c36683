/*
 * Gives a fragment a component built on first request and a wrapped context. The attach methods B
 * and C both make sure the context wrapper exists and then run the injection step guarded by
 * injected, so whichever of them runs first does that step and the other skips it. j hands out the
 * wrapper in place of the raw host context, and b builds its f_2 once and answers every later
 * request from it.
 */
package app.colorpicker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.z0_2;

import fl.f_2;
import fl.h_2;

import fm.h0_2;

import hl.b_2;

import app.ui.BaseFragment;

public abstract class BaseInjectFragment extends BaseFragment implements b_2 {
    public h_2 contextWrapper;
    public boolean contextInitialized = false;
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void B(Activity activity) {
        this.J = true;
        h_2 fragmentContextWrapper = this.contextWrapper;
        // Compares f_2.c of any existing wrapper with the new activity; a first attach always
        // passes because the wrapper is still null.
        h0_2.i(fragmentContextWrapper == null || f_2.c(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // injected is set before the injection step, so a later B or C call on the same instance
        // does not repeat it.
        if (!this.injected) {
            this.injected = true;
            BaseActivityFragmentInjector injector = (BaseActivityFragmentInjector) b();
            NotBlankContinuation fragment = (NotBlankContinuation) this;
            injector.getClass();
        }
    }

    @Override
    public final void C(Context context) {
        super.C(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            BaseActivityFragmentInjector injector = (BaseActivityFragmentInjector) b();
            NotBlankContinuation fragment = (NotBlankContinuation) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater I(Bundle bundle) {
        LayoutInflater inflater = super.I(bundle);
        // The clone uses a new h_2, built from the inflater and this fragment, as its context, so
        // views inflated through it get that h_2.
        return inflater.cloneInContext(new h_2(inflater, this));
    }

    @Override // hl.b_2
    public final Object b() {
        // Double-checked locking: componentManager is volatile, so a thread that reads it as
        // non-null sees a fully built f_2, and the second null test inside the lock stops two
        // threads that both passed the first test from building two.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new f_2(this);
                }
            }
        }
        return this.componentManager.b();
    }

    @Override
    public final z0_2 getDefaultViewModelProviderFactory() {
        return h0_2.x(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // The wrapper is built once, from the host context at first use; contextInitialized
            // keeps the result of the glide check on that same context.
            this.contextWrapper = new h_2(super.j(), this);
            this.contextInitialized = com.bumptech.glide.f_2.I(super.j());
        }
    }

    @Override
    public final Context j() {
        // Null only when there is no host context and contextInitialized is false; once
        // contextInitialized is true, the existing wrapper is still returned after the host
        // context goes away.
        if (super.j() == null && !this.contextInitialized) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }
}
