/*
 * Injects dependencies into this fragment, cast to BoardingRegistrationFragment, once it is
 * attached. Either onAttach overload runs initContext, which wraps the host context with this
 * fragment, then injectIfNeeded, which takes the component from a lazily built
 * FragmentComponentManager and injects through BoardingRegistrationFragment_GeneratedInjector.
 * getContext and the layout inflater return contexts wrapped with this fragment.
 */
package com.galvovel.izurvive.ui.boarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galvovel.izurvive.ui.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BoardingRegistrationFragment extends BaseFragment implements GeneratedComponentManager {
  /**
   * Set once under componentManagerLock; volatile so a non-null read sees the finished manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private ContextWrapper contextWrapper;

  /**
   * Creates the context wrapper on first use.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  /**
   * Gets the component managing injection handling for this {@code Fragment} instance.
   */
  public final FragmentComponentManager getComponentManager() {
    // The unlocked check skips the lock once the manager is set; the inner check stops racing
    // threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager for this {@code Fragment}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Injects this fragment only once.
  protected void injectIfNeeded() {
    // The component must implement BoardingRegistrationFragment_GeneratedInjector and this object
    // must be a BoardingRegistrationFragment, or a cast fails.
    if (!injected) {
      // Set before inject, so a second attach or a retry after a throw does nothing.
      injected = true;
      ((BoardingRegistrationFragment_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.<BoardingRegistrationFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A first attach passes because the wrapper is still null; later ones must reach the same
    // activity through the saved wrapper.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }

  @Override
  public Context getContext() {
    // Null only before the first attach; afterwards the saved wrapper is returned even if
    // super.getContext() is null.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  /**
   * No same-activity check here; the injected flag stops this overload from injecting a second
   * time.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
