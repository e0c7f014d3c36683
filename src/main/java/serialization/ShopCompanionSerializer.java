/*
 * Companion accessor whose serializer() returns the shared ShopSerializers instance.
 */
package serialization;

import common.ValueSerializer;

public final class ShopCompanionSerializer {
   public final ValueSerializer serializer() {
      return ShopSerializers.INSTANCE;
   }
}
