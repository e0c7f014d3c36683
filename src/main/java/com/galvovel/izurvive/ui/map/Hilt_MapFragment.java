/*
 * Gives a fragment Dagger Hilt member injection and a component-aware context. Either onAttach
 * overload wraps the host context once through initContext and then calls inject. inject gets the
 * component from the lazily created FragmentComponentManager, casts it to
 * MapFragment_GeneratedInjector and injects this object as a MapFragment. getContext and the
 * inflater return wrapped contexts, and ViewModel creation goes through DefaultViewModelFactories.
 * The manager is built under a lock, while componentContext and injected are each set once and
 * never cleared.
 */
package com.galvovel.izurvive.ui.map;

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

public abstract class Hilt_MapFragment extends BaseFragment implements GeneratedComponentManager {
  /**
   * volatile so the unlocked first check in getComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Null until initContext first runs, then fixed to one wrapper.
   */
  private ContextWrapper componentContext;

  /**
   * Both onAttach(Context) and onAttach(Activity) call inject, and this flag keeps the injector to one run per instance.
   */
  private boolean injected = false;

  private void initContext() {
    if (componentContext == null) {
      // The first wrapper is kept. Later calls do not rewrap, even if super.getContext() then returns a
      // different context.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while there is neither a base context nor a wrapper.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Runs after super.onAttach so the base context is available to wrap.
    initContext();
    inject();
  }

  // Inflates views with the fragment's component context.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call creates a new wrapper around the superclass inflater.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Passes when nothing is wrapped yet or when the wrapper leads to this same activity; a
    // different activity fails the check.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initContext();
    inject();
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a nested inject call is skipped.
      injected = true;
      // Throws ClassCastException if the component lacks MapFragment_GeneratedInjector.
      MapFragment_GeneratedInjector injector = ((MapFragment_GeneratedInjector) generatedComponent());
      injector.injectMapFragment((MapFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Called once at most, under the lock, from getComponentManager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed as the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Double-checked locking so the manager is created only once.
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
}
