/*
 * Companion accessor whose serializer() returns the shared SerialBaseSerializers instance.
 */
package serialization;

import common.ValueSerializer;

public final class ShopCompanionObject {
   public final ValueSerializer serializer() {
      return SerialBaseSerializers.INSTANCE;
   }
}
