/*
 * Connects the group management discovery dialog fragment to Hilt. On the first onAttach it builds
 * a context wrapper, lazily creates one component manager, and injects the dialog through
 * GroupManagementDiscoveryDialogFragment_GeneratedInjector. The manager is shared state, built
 * once under a lock, and also returned by generatedComponent(). getContext, onGetLayoutInflater
 * and the default ViewModel factory are routed through Hilt, so views and view models made
 * afterwards see the same component.
 */
package com.galvovel.izurvive.ui.featurediscovery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galvovel.izurvive.ui.base.BaseDialogFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GroupManagementDiscoveryDialogFragment extends BaseDialogFragment implements GeneratedComponentManager {
  /**
   * Built once on first attach and never cleared, so it also remembers the first host activity.
   */
  private ContextWrapper contextWrapper;

  /**
   * Volatile so that the unsynchronized first check in getComponentManager sees a completely
   * constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void createContextWrapper() {
    if (contextWrapper == null) {
      // Called only after super.onAttach, so super.getContext() is the host context at that point.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // A fresh wrapper is made on every call, tying each inflater to this dialog so inflated views
    // can reach its component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock, so concurrent first callers still end up sharing a single
        // manager.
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
      // The flag is flipped before injecting, so repeated calls from onAttach(Activity) and onAttach(Context) inject only once.
      injected = true;
      ((GroupManagementDiscoveryDialogFragment_GeneratedInjector) generatedComponent()).injectGroupManagementDiscoveryDialogFragment(UnsafeCasts.<GroupManagementDiscoveryDialogFragment>unsafeCast(this));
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
    // Throws if a wrapper already exists for another activity. For example, after attaching to
    // activity A, a retained dialog reattached to activity B stops here.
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
    // Returns null only when the dialog was never attached. After the wrapper exists it keeps
    // being returned, even if super.getContext() is null.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    createContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models built by Hilt come from the component, and other classes fall back to the
    // default factory passed in.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
