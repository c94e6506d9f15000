package app.version

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion as MetadataBinaryVersion
import java.io.DataInputStream
import java.io.InputStream

/**
 * Each int is read as four big-endian bytes.
 */
class BinaryVersion(vararg numbers: Int) : MetadataBinaryVersion(*numbers) {

    object Reader {
        @JvmStatic
        fun read(stream: InputStream): BinaryVersion {
            val dataInput = DataInputStream(stream)
            // A count comes first, then that many version numbers.
            val numbers = (1..dataInput.readInt()).map { dataInput.readInt() }
            // A zero or negative count makes the range empty, so an empty version is returned.
            return BinaryVersion(*numbers.toIntArray())
        }
    }

    companion object {
        @JvmField
        val CURRENT = BinaryVersion(1, 0, 7)

        init {
            // An empty version is built once and not kept.
            BinaryVersion()
        }
    }
}
