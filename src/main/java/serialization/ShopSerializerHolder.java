/*
 * Accessor whose serializer() returns the shared SerializerHolderSerializers instance.
 */
package serialization;

import common.ValueSerializer;

public final class ShopSerializerHolder {
   public final ValueSerializer serializer() {
      return SerializerHolderSerializers.INSTANCE;
   }
}
