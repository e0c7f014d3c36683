/*
 * Abstract serial name whose toString returns serialName(), so printing any subclass shows its
 * serial text; subclasses also report nullability.
 */
package serialization;

public abstract class ShopSerialName extends ShopSerialBase {
   public static final CompanionSerializers Companion;

   static {
      Companion = new CompanionSerializers();
   }

   @Override
   public String toString() {
      return this.serialName();
   }

   public abstract String serialName();

   public abstract boolean isNullable();
}
