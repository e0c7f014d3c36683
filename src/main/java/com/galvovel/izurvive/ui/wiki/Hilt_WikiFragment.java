/*
 * Hilt base class that WikiFragment extends. On attach it wraps the host context, creates the
 * FragmentComponentManager lazily and injects WikiFragment once, before the subclass continues
 * past super.onAttach; context, inflater and view-model factory then all draw on that component.
 */
package com.galvovel.izurvive.ui.wiki;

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

public abstract class Hilt_WikiFragment extends BaseFragment implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  /**
   * Read outside the lock, so it must be volatile for the double-checked creation in
   * getComponentManager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void createContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Each call wraps the inflater's own context anew rather than reusing contextWrapper.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  /**
   * Requires the component to implement WikiFragment_GeneratedInjector and this object to be a
   * WikiFragment.
   */
  protected void injectFragment() {
    if (!injected) {
      // The flag is set before injecting, so when both onAttach(Activity) and onAttach(Context) run, injection happens only once.
      injected = true;
      ((WikiFragment_GeneratedInjector) generatedComponent()).injectWikiFragment(UnsafeCasts.<WikiFragment>unsafeCast(this));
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
    // Only a repeat attach to the same activity passes, since contextWrapper is never recreated;
    // otherwise IllegalStateException.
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
    // Returns null until the first attach; afterwards the cached wrapper, even when
    // super.getContext() is null again.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    createContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt view models are built from this fragment's component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
