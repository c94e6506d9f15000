/*
 * Runs each converter from the source flow against one shared channel, one after another, and
 * emits every result, nulls included, in source order. Any element that is not a ContentConverter
 * makes the cast throw.
 */
package app.serialization

import io.ktor.utils.io.ByteReadChannel
import java.nio.charset.Charset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.typeinfo.TypeInfo

/**
 * Emits each converter's result of deserializing [channel].
 */
class ConvertingFlow(
    private val flow: Flow<*>,
    private val charset: Charset,
    private val typeInfo: TypeInfo,
    private val channel: ByteReadChannel
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect {
            val result = (it as ContentConverter).deserialize(charset, typeInfo, channel)
            collector.emit(result)
        }
    }
}
