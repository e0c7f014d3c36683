/*
 * Hilt base class for EditGroupFragment: the injector cast and UnsafeCasts both target
 * EditGroupFragment, so the instance must be one. It wraps the host context on attach, builds the
 * FragmentComponentManager lazily, injects once, and routes context, inflater and default
 * view-model factory through the component.
 */
package groupedit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galvovel.izurvive.ui.base.BaseFragment;
import com.galvovel.izurvive.ui.group.edit.EditGroupFragment;
import com.galvovel.izurvive.ui.group.edit.EditGroupFragment_GeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GroupEditBaseFragment extends BaseFragment implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  /**
   * Volatile because getComponentManager checks it before taking componentManagerLock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void createContextWrapper() {
    if (contextWrapper == null) {
      // super.getContext() is the host context; the wrapper made from it is kept and never
      // replaced.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Built from the inflater's context each time, not from contextWrapper, so inflated views
    // reach this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked: the lock is taken only while no manager exists, so createComponentManager
    // runs once.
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

  protected void injectFragment() {
    if (!injected) {
      // The flag is set before injecting, so a second call from onAttach(Activity) or onAttach(Context) does nothing.
      injected = true;
      ((EditGroupFragment_GeneratedInjector) generatedComponent()).injectEditGroupFragment(UnsafeCasts.<EditGroupFragment>unsafeCast(this));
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
    // A fragment kept across an activity change would still hold the old wrapper, so this throws
    // IllegalStateException for a different activity.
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
    // Before any attach both are null; after it the stored wrapper is returned even once detached.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    createContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models marked for Hilt are created from this component; the rest use the fragment's
    // default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
