/*
 * Abstract fragment base that hands out h_2 wrappers in place of the superclass context, both from
 * getContext and inside its layout inflater, and lazily builds one f_2 object. ensureContext
 * creates the stored wrapper on first need, and both onAttach overloads call it before a one-time
 * cast check on what b returns. b builds the f_2 under double-checked locking and returns that
 * object's b() result.
 */
package app.group.ownership;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galvovel.izurvive.ui.group.transfer.TransferGroupOwnershipFragment;

import java.util.Objects;

import fl.f_2;
import fl.h_2;
import fm.h0_2;
import hl.b_2;
import app.ui.NavDrawerFragment;

public abstract class HiltFragmentBase extends NavDrawerFragment implements b_2 {
    public h_2 contextWrapper;
    /**
     * False until ensureContext runs; when true, getContext returns the wrapper even while the
     * superclass reports no context.
     */
    public boolean needsContextCheck = false;
    /**
     * Volatile so that a thread seeing it non-null at the unlocked check in b also sees a fully
     * constructed object.
     */
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new h_2(layoutInflater, HiltFragmentBase.this));
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !needsContextCheck) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            // No method here resets the field, so later attaches reuse this wrapper, which the
            // check in onAttach(Activity) relies on.
            contextWrapper = new h_2(super.getContext(), this);
            needsContextCheck = com.bumptech.glide.f_2.I(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // The flag limits this block to one run per instance, even when both onAttach overloads
        // are called.
        if (!injected) {
            injected = true;
            // Nothing is injected; only the component and the fragment type are checked.
            TransferGroupOwnershipFragmentInjector injector = (TransferGroupOwnershipFragmentInjector) b();
            TransferGroupOwnershipFragment fragment = (TransferGroupOwnershipFragment) this;
            Objects.requireNonNull(injector);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Read before ensureContext, so it is null on a first attach and otherwise holds the
        // wrapper from an earlier ensureContext call.
        h_2 wrapper = contextWrapper;
        h0_2.i(wrapper == null || f_2.c(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            injected = true;
            // Nothing is injected; only the component and the fragment type are checked.
            TransferGroupOwnershipFragmentInjector injector = (TransferGroupOwnershipFragmentInjector) b();
            TransferGroupOwnershipFragment fragment = (TransferGroupOwnershipFragment) this;
            Objects.requireNonNull(injector);
        }
    }

    @Override
    public final Object b() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }

        return componentManager.b();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        // The superclass factory is passed to h0_2.x together with this fragment, and that call's
        // result is returned in its place.
        return h0_2.x(this, factory);
    }
}
