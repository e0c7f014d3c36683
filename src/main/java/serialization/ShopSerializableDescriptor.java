/*
 * Decoding contract that joins value and structure decoding and adds access to a runtime type and
 * its subclass serializer.
 */
package serialization;

import codec.StructureDecoding;
import codec.ValueDecoding;

public interface ShopSerializableDescriptor extends ValueDecoding, StructureDecoding {
   ShopSerialBase getRuntimeType();

   ShopSubclassBase getSerializer();
}
