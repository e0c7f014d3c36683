/*
 * Connects the group fragment to Hilt. The first onAttach wraps the host context and injects the
 * fragment via GroupFragment_GeneratedInjector, using a component manager created lazily and only
 * once. That manager is shared between injection and generatedComponent(). getContext, the layout
 * inflater and the default ViewModel factory all pass through Hilt, so later views and view models
 * use the same component.
 */
package com.galvovel.izurvive.ui.group;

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

public abstract class Hilt_GroupFragment extends BaseFragment implements GeneratedComponentManager {
  /**
   * Set on the first attach and kept for the fragment's life, so it also marks the activity first
   * attached to.
   */
  private ContextWrapper contextWrapper;

  /**
   * Volatile so that the first, lock-free null check in getComponentManager sees a fully published
   * instance.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void createContextWrapper() {
    if (contextWrapper == null) {
      // Both attach paths call this after super.onAttach, so super.getContext() already holds the
      // host context.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the inflater's context with this fragment on every call, letting inflated views find
    // the fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock, so racing first callers create exactly one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      // Marked before injecting, so onAttach(Activity) and onAttach(Context) together inject the fragment only once.
      injected = true;
      ((GroupFragment_GeneratedInjector) generatedComponent()).injectGroupFragment(UnsafeCasts.<GroupFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper cw = contextWrapper;
    // Throws when an existing wrapper belongs to a different activity. For example, attaching to A
    // and then to B after being retained fails this check.
    Preconditions.checkState(cw == null || FragmentComponentManager.findActivity(cw) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    createContextWrapper();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    createContextWrapper();
    injectFragment();
  }

  @Override
  public Context getContext() {
    // Gives null before any attach instead of wrapping a null context. After the wrapper is
    // created, it is still returned when super.getContext() is null.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    createContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models are built from the component, and other view models go to the default
    // factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
