/*
 * Sealed subclass descriptor variant that passes its serial descriptor and holder unchanged to the
 * shared base.
 */
package serialization;

import app.location.MultiRoleHolder;

public final class ShopSealedSubclass extends ShopSubclassBase {
   public ShopSealedSubclass(ShopSerialDescriptor descriptor, MultiRoleHolder holder) {
      super(descriptor, holder);
   }
}
