/*
 * Picks one of three config servers in shuffled order and rotates away from servers that fail.
 * chooseRequestURL takes the next server from the queue into chosenUrl.
 * canDownloadFromAnotherServer puts that server on a cooldown. onDownloadingFinished returns it to
 * the queue. Each updateRetryCounters call counts the cooldowns down and requeues servers that
 * reach zero. chosenUrl is shared state between these calls, so chooseRequestURL must run before
 * the other two act on a server.
 */
package com.taltator.addapptr.internal.config

import android.util.Log
import com.taltator.addapptr.internal.module.Logger

import java.util.Collections
import java.util.HashMap
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

internal object ConfigApiManager {

    /**
     * Maps each server URL to its remaining cooldown. A value of 0 means the server is not cooling
     * down.
     */
    private val servers: MutableMap<String, Int> = HashMap()
    private val availableServers: BlockingQueue<String?> = LinkedBlockingQueue()
    private const val REQUEST_URL = "https://rules.server.example/cgi-bin/config.cgi"
    private const val REQUEST_URL2 = "https://rules2.server.example/cgi-bin/config.cgi"
    private const val REQUEST_URL3 = "https://rules3.server.example/cgi-bin/config.cgi"
    private const val REQUESTS_TO_WAIT_BEFORE_RETRY = 4

    private var chosenUrl: String? = null

    private fun markServerUrlUnreachable(url: String) {
        availableServers.remove(url)
        // With a cooldown of 4, four updateRetryCounters calls step this 4, 3, 2, 1, 0, and the
        // server is requeued at 0.
        servers[url] = REQUESTS_TO_WAIT_BEFORE_RETRY
    }

    init {
        val shuffledServerUrls: MutableList<String> = ArrayList<String>().also {
            servers[REQUEST_URL] = 0
            it.add(REQUEST_URL)
            servers[REQUEST_URL2] = 0
            it.add(REQUEST_URL2)
            servers[REQUEST_URL3] = 0
            it.add(REQUEST_URL3)
        }

        // Shuffling spreads first requests across the servers instead of always starting with the
        // same one.
        Collections.shuffle(shuffledServerUrls)
        availableServers.addAll(shuffledServerUrls)
    }

    fun canDownloadFromAnotherServer(): String? {
        // Mark current server as unreachable
        chosenUrl?.let { markServerUrlUnreachable(it) }

        // Non-null only while other servers remain available
        return if (availableServers.isNotEmpty()) {
            // The result is the URL that was just marked unreachable, not the next server. The
            // next server comes from a fresh chooseRequestURL call.
            chosenUrl
        } else {
            null
        }
    }

    fun chooseRequestURL(): String {
        // poll returns null on an empty queue instead of blocking.
        chosenUrl = availableServers.poll()
        if (chosenUrl == null) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(
                        this,
                        "No request urls in available servers list, falling back to default url."
                    )
                )
            }
            // The fallback is stored in chosenUrl, so later failure or finish calls act on it like
            // any polled server.
            chosenUrl = REQUEST_URL
        }
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Chosen $chosenUrl as config server."))
        }
        return chosenUrl!!
    }

    fun onDownloadingFinished() {
        // Put the used server back into the available servers list
        availableServers.add(chosenUrl)
    }

    fun updateRetryCounters() {
        // Update retry counters
        for (entry in servers.entries) {
            // Only servers still cooling down are decremented. Entries at 0 are left as they are.
            if (entry.value > 0) {
                entry.setValue(entry.value - 1)
                if (entry.value == 0) {
                    availableServers.add(entry.key)
                }
            }
        }
    }
}
