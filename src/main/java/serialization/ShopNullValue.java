/*
 * Singleton serial name whose text is "null" but which reports itself as not nullable, with its
 * own serializer accessor returning NullValueSerializers.
 */
package serialization;

import common.ValueSerializer;

public final class ShopNullValue extends ShopSerialName {
   public static final ShopNullValue INSTANCE = new ShopNullValue();

   @Override
   public final String serialName() {
      return "null";
   }

   @Override
   public final boolean isNullable() {
      return false;
   }

   public final ValueSerializer serializer() {
      return NullValueSerializers.INSTANCE;
   }
}
