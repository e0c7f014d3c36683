/*
 * Mutable holder for one element's kind, name and required, optional and nullable flags, with no
 * logic of its own.
 */
package serialization;

import app.location.MultiRoleHolder;

public final class ShopDescriptorBuilder {
   public MultiRoleHolder kind;
   public boolean isRequired;
   public String name;
   public boolean isOptional;
   public boolean isNullableFlag;
}
