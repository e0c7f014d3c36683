/*
 * Encoding marker that joins value and structure encoding and adds no members.
 */
package serialization;

import codec.StructureEncoding;
import codec.ValueEncoding;

public interface ShopSerializableMarker extends ValueEncoding, StructureEncoding {
}
