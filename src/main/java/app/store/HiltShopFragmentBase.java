/*
 * Base fragment that gives its subclasses a lazily built dependency component and a wrapped
 * context. The first onAttach wraps the host context once through initContext, then marks the
 * fragment injected and fetches the component cast to ShopComponent; later attaches skip both
 * steps. componentManager creates its holder under a lock, getContext hands out the wrapper, and
 * each layout inflater is cloned into a wrapper so inflated views see the wrapped context.
 */
package app.store;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import generated.GeneratedComponentManager;
import hiltutils.FragmentHiltUtils;
import managers.ComponentManager;
import managers.FragmentContextWrapper;
import app.ui.NavDrawerFragment;

public abstract class HiltShopFragmentBase extends NavDrawerFragment implements GeneratedComponentManager {
   /**
    * Volatile so the unlocked null check in componentManager sees a holder fully published by
    * another thread.
    */
   public volatile ComponentManager componentHolder;
   public FragmentContextWrapper componentManager;
   public boolean contextInitialized;
   public final Object componentLock;
   public boolean injected;

   public HiltShopFragmentBase() {
      this.contextInitialized = false;
      this.componentLock = new Object();
      this.injected = false;
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      FragmentContextWrapper wrapper = this.componentManager;
      // Once a wrapper exists, the activity it resolves to must be the one now attaching, so a
      // fragment kept across a new activity fails here instead of keeping the old context.
      FragmentHiltUtils.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContext();
      // The injected flag limits the component lookup to the first attach, shared by both onAttach
      // overloads; the cast throws ClassCastException if the component is not a ShopComponent.
      if (!this.injected) {
         this.injected = true;
         ((ShopComponent)this.componentManager()).getClass();
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initContext();
      if (!this.injected) {
         this.injected = true;
         ((ShopComponent)this.componentManager()).getClass();
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Inflaters are cloned around a wrapper built from the inflater and this fragment, so views
      // inflated here get the wrapped context rather than the plain host one.
      return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
   }

   @Override
   public final Object componentManager() {
      // Lazily creates the component holder with double-checked locking.
      if (this.componentHolder == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            if (this.componentHolder == null) {
               this.componentHolder = new ComponentManager(this);
            }
         }
      }

      // Each call asks the holder for its component; only the holder itself is guaranteed to be
      // created once.
      return this.componentHolder.component();
   }

   /**
    * Wraps the host context only while no wrapper exists, so repeat calls from onAttach and
    * getContext reuse the first wrapper; contextInitialized stores the result of a check on the
    * host context taken at that moment.
    */
   public final void initContext() {
      if (this.componentManager == null) {
         Context context = super.getContext();
         this.componentManager = new FragmentContextWrapper(context, this);
         this.contextInitialized = com.bumptech.glide.f_2.I(super.getContext());
      }

   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return FragmentHiltUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Context getContext() {
      // With no host context, null comes back unless contextInitialized was set earlier, in which
      // case initContext does nothing and the stored wrapper is returned; with a host context the
      // wrapper is always returned.
      if (super.getContext() == null) {
         if (!this.contextInitialized) {
            return null;
         }
      }

      this.initContext();
      return this.componentManager;
   }
}
