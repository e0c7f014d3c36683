/*
 * Hands out the group edit view model's key through get() and the static provideViewModelKey(),
 * with a non-null check on the key module's value.
 */
package groupedit;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupEditViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provideViewModelKey();
  }

  public static String provideViewModelKey() {
    return Preconditions.checkNotNullFromProvides(GroupEditViewModel_HiltModules$KeyModule.provide());
  }
}
