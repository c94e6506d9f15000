/*
 * Runs one of several deferred tasks, selected by the integer type, with target and argument cast
 * to the types that task expects. A mismatched type throws at run time. Type 0 passes a downloaded
 * string to ConfigDownloader.handleResult. Type 1 builds a batch of handlers from an initializer's
 * graph and registers them. Type 2 hands an event to a handler. Type 3 removes a session from its
 * registry, finishes it and notifies its callback. Any other type goes to tc_2.a.
 */
package com.taltator.addapptr.internal.config

import api.ApiClient
import com.inmobi.media.tc_2
import app.pricing2.GraphInitializer
import events.Event
import events.EventHandler
import handlers.ApiHandler
import handlers.CacheReadHandler
import handlers.CacheWriteHandler
import handlers.ClientInfoHandler
import handlers.DeviceInfoHandler
import handlers.KeyValueHandler
import handlers.SessionHandler
import handlers.StorageHandler
import persistence.LoadHandler
import persistence.SaveHandler
import session.Session
import session.SessionHandle
import settings.ClientSettings

import java.util.Objects

class ConfigTaskRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (type) {
            // A null argument fails the cast to non-null String and throws.
            0 -> ConfigDownloader.handleResult(target as ConfigDownloader, argument as String)
            1 -> {
                val initializer = target as GraphInitializer
                val settings = argument as ClientSettings
                val graph = initializer.graph
                val handlerList = ArrayList<Any>()
                val storageLazy = graph.storageLazy
                val encoderLazy = graph.encoderLazy
                // The load and save handlers are built from the same storage and encoder values.
                handlerList.add(LoadHandler(storageLazy.value, encoderLazy.value))
                handlerList.add(SaveHandler(storageLazy.value, encoderLazy.value))
                handlerList.add(KeyValueHandler("refreshToken", graph.tokenStorageLazy.value, graph.reporter()))
                handlerList.add(graph.keyValueHandlerLazy.value)
                handlerList.add(ClientInfoHandler(graph.clientInfo(), graph.reporter()))
                handlerList.add(DeviceInfoHandler(graph.deviceInfo, graph.appInfo()))
                handlerList.add(SessionHandler(graph.sessionInfo()))
                val cacheLazy = graph.cacheLazy
                val secondaryCacheLazy = graph.secondaryCacheLazy
                handlerList.add(CacheReadHandler(cacheLazy.value, secondaryCacheLazy.value, graph.reporter()))
                handlerList.add(CacheWriteHandler(cacheLazy.value, secondaryCacheLazy.value, graph.reporter()))
                // The API client and handler share the graph's configuration and environment, and
                // the handler also gets the primary cache used by the cache handlers.
                handlerList.add(
                    ApiHandler(
                        ApiClient(settings.value, graph.configuration(), graph.transportLazy.value, graph.environment),
                        cacheLazy.value,
                        graph.configuration(),
                        graph.userAgent(),
                        graph.environment
                    )
                )
                handlerList.add(StorageHandler(graph.valueStorageLazy.value, graph.reporter()))
                val handlerRegistry = graph.registryLazy.value
                // All handlers are collected first and then registered in one addAll, so they are
                // added in the order built above.
                handlerRegistry.handlers.addAll(handlerList)
            }
            2 -> {
                val event = argument as Event
                (target as EventHandler).handle(event)
            }
            3 -> {
                val session = target as Session
                val handle = argument as SessionHandle
                val sessionRegistry = session.registry
                // Both removals happen under the registry lock, so any code that holds the same
                // lock sees the session gone from both collections together. This happens before
                // finish and the callback run.
                synchronized(sessionRegistry.lock) {
                    sessionRegistry.sessions.remove(session)
                    sessionRegistry.pendingSessions.remove(session)
                }
                session.finish(handle)
                // A missing callback throws here, after the session has already been removed and
                // finished.
                Objects.requireNonNull(session.callback)
                session.callback.onFinished(handle)
            }
            else -> tc_2.a(target as tc_2, argument)
        }
    }
}
