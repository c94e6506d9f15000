package app.serialization

import io.ktor.utils.io.ByteReadChannel as s_2
import java.nio.charset.Charset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.typeinfo.TypeInfo as a_2

/**
 * Emits each converter's result of deserializing [channel].
 */
class ConvertingFlow(
    private val flow: Flow<*>,
    private val charset: Charset,
    private val typeInfo: a_2,
    private val channel: s_2
) : Flow<Any?> {
    /**
     * Each collection deserializes again, and every converter reads the same channel in flow
     * order.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect {
            // Every element of the wrapped flow must be a ContentConverter, or this cast throws.
            val result = (it as ContentConverter).deserialize(charset, typeInfo, channel)
            collector.emit(result)
        }
    }
}
