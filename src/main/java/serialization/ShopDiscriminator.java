/*
 * Annotation carrying a discriminator string, retained at run time so reflection can read it.
 */
package serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ShopDiscriminator {
   String discriminator();
}
