/*
 * OutputStream that appends each written byte or byte range to the wrapped Buffer; flush and close
 * do nothing, so the buffer stays usable.
 */
package unnamed

import java.io.OutputStream

class BufferOutputStream constructor(val buffer: Buffer) : OutputStream() {

    override fun write(i: Int) {
        buffer.writeByte(i)
    }

    override fun write(data: ByteArray, off: Int, len: Int) {
        buffer.write(data, off, len)
    }

    override fun flush() {
        Unit
    }

    override fun close() {
        Unit
    }

    override fun toString(): String {
        return "$buffer.outputStream()"
    }
}
