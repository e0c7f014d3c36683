/*
 * Subclass descriptor variant that passes its serial descriptor and holder unchanged to the shared
 * base.
 */
package serialization;

import app.location.MultiRoleHolder;

public final class SerializableSubclass extends ShopSubclassBase {
   public SerializableSubclass(ShopSerialDescriptor descriptor, MultiRoleHolder holder) {
      super(descriptor, holder);
   }
}
