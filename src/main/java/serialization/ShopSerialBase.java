/*
 * Abstract root for serial names, whose static Companion exposes a serializer accessor.
 */
package serialization;

public abstract class ShopSerialBase {
   public static final ShopCompanionObject Companion = new ShopCompanionObject();
}
