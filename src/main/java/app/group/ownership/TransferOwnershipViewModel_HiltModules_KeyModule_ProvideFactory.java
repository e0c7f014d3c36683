/*
 * A Provider whose get and static provideViewModelKey both return the key from KeyModule.provide,
 * passed through Dagger's null check for provided values.
 */
package app.group.ownership;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransferOwnershipViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provideViewModelKey();
  }

  public static String provideViewModelKey() {
    return Preconditions.checkNotNullFromProvides(TransferOwnershipViewModel_HiltModules$KeyModule.provide());
  }
}
