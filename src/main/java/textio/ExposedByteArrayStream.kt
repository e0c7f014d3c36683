/*
 * Byte output stream whose internal buffer is returned directly, without copying.
 */
package textio

import java.io.ByteArrayOutputStream

class ExposedByteArrayStream(size: Int) : ByteArrayOutputStream(size) {
    fun getBuffer(): ByteArray = buf
}
