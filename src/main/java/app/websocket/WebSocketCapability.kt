package app.websocket

import io.ktor.client.engine.HttpClientEngineCapability as Capability
import kotlin.Unit

/**
 * Marker capability type for web-socket support.
 */
object WebSocketCapability : Capability<Unit> {
    /**
     * Fixed name, so logs show this capability rather than the default class name and hash.
     */
    override fun toString(): String = "WebSocketCapability"
}
