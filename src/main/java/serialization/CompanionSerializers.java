/*
 * Companion accessor whose serializer() returns the shared SubclassSerializers instance.
 */
package serialization;

import common.ValueSerializer;

public final class CompanionSerializers {
   public final ValueSerializer serializer() {
      return SubclassSerializers.INSTANCE;
   }
}
