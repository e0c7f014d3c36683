/*
 * Returns TransferOwnershipViewModel's fully qualified class name as a fixed string key.
 */
package app.group.ownership;

public final class TransferOwnershipViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "app.group.ownership.TransferOwnershipViewModel";
  }
}
