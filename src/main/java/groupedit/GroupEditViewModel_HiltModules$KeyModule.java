/*
 * Returns the fixed class-name string used as the group edit view model's key.
 */
package groupedit;

public final class GroupEditViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "groupedit.GroupEditViewModel";
  }
}
