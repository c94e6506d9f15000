package app.serialization

import io.ktor.utils.io.ByteReadChannel as s_2
import app.http.content.c_2
import java.nio.charset.Charset
import md0.i_2
import md0.j_2
import app.typeinfo.a_2

/**
 * Returns the first non-null converter result. Without one, returns the channel itself while it
 * is still open, else the empty content for a nullable type, or throws.
 */
internal suspend fun deserialize(
    converters: ArrayList<ContentConverter>,
    channel: s_2,
    typeInfo: a_2,
    charset: Charset
): Any = i_2
    .m(j_2(converters).run {
        // Converters are tried in list order, and each one reads the same channel.
        ConvertingFlow(this, charset, typeInfo, channel)
    }) { it != null || channel.r() } ?: if (channel.r()) {
    // Only a nullable target type accepts empty content here. Any other type throws.
    if (typeInfo.c?.c() == true) c_2
    else throw ContentConverterException("No suitable converter found for $typeInfo", null)
} else {
    channel
}
