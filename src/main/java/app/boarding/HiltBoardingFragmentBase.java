/*
 * Hilt base for BoardingFragment that wraps the fragment's context in an fl.h_2 instance and
 * builds its component lazily. B (given an Activity) and C (given a Context) both create the
 * wrapper before asking b() for the component. The injected flag makes the entry cast run only in
 * whichever of them runs first. j() and I() hand out the wrapper and an inflater cloned onto it,
 * so later inflation goes through the wrapper.
 */
package app.boarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.NavDrawerFragment;
import com.galvovel.izurvive.ui.boarding.BoardingFragment;

public abstract class HiltBoardingFragmentBase extends NavDrawerFragment implements hl.b_2 {
   /**
    * Volatile so the double-checked creation in b() publishes a fully built component to other
    * threads.
    */
   public volatile fl.f_2 generatedComponent;
   public fl.h_2 componentManager;
   public boolean disableContextFix;
   public final Object componentLock;
   /**
    * Set by the first attach override that runs, so the entry lookup happens once per instance.
    */
   public boolean injected;

   public HiltBoardingFragmentBase() {
      this.disableContextFix = false;
      this.componentLock = new Object();
      this.injected = false;
   }

   @Override
   public final void B(Activity activity) {
      J = true;
      fl.h_2 contextWrapper1 = this.componentManager;
      // The condition holds when no wrapper exists yet or fl.f_2.c of the wrapper is this
      // activity; otherwise fm.h0_2.i gets the message.
      fm.h0_2.i(contextWrapper1 == null || fl.f_2.c(contextWrapper1) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentManager();
      if (!this.injected) {
         this.injected = true;
         // The cast throws ClassCastException if the component is not a BoardingFragmentEntry, and
         // getClass() throws NullPointerException if b() returned null.
         BoardingFragmentEntry fragmentCI = (BoardingFragmentEntry)this.b();
         BoardingFragment fragmentC = (BoardingFragment)this;
         fragmentCI.getClass();
      }

   }

   @Override
   public final void C(Context context) {
      super.C(context);
      this.initComponentManager();
      if (!this.injected) {
         this.injected = true;
         BoardingFragmentEntry fragmentCI = (BoardingFragmentEntry)this.b();
         BoardingFragment fragmentC = (BoardingFragment)this;
         fragmentCI.getClass();
      }

   }

   @Override
   public final LayoutInflater I(Bundle savedInstanceState) {
      LayoutInflater inflater = super.I(savedInstanceState);
      return inflater.cloneInContext(new fl.h_2(inflater, this));
   }

   @Override
   public final Object b() {
      // Double-checked locking: the outer test skips the lock once the component is built, and the
      // inner test stops two threads from both creating one.
      if (this.generatedComponent == null) {
         synchronized(this.componentLock) {
            if (this.generatedComponent == null) {
               this.generatedComponent = new fl.f_2(this);
            }
         }
      }

      return this.generatedComponent.b();
   }

   public final void initComponentManager() {
      if (this.componentManager == null) {
         Context parentContext = super.j();
         this.componentManager = new fl.h_2(parentContext, this);
         // Computed once, together with the wrapper; j() checks it when there is no parent
         // context.
         this.disableContextFix = com.bumptech.glide.f_2.I(super.j());
      }

   }

   @Override
   public final Context j() {
      // Returns null only when there is no parent context and the flag is false; otherwise it
      // makes sure the wrapper exists and returns it.
      if (super.j() == null && !this.disableContextFix) {
         return null;
      } else {
         this.initComponentManager();
         return this.componentManager;
      }
   }

   @Override
   public final androidx.lifecycle.z0_2 getDefaultViewModelProviderFactory() {
      return fm.h0_2.x(this, super.getDefaultViewModelProviderFactory());
   }
}
