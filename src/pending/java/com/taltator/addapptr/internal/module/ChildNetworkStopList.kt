/*
 * Decides whether a network must be skipped, which is true only when the child-directed flag is
 * set and the network is in a fixed set. The flag starts false, so no network is skipped until
 * setIsChildDirected(true) is called.
 */
package com.taltator.addapptr.internal.module

import com.taltator.addapptr.AdNetwork

internal object ChildNetworkStopList {
    var isChildDirected: Boolean = false
        private set

    fun setIsChildDirected(isChildDirected: Boolean) {
        this.isChildDirected = isChildDirected
    }

    fun shouldSkipNetwork(network: AdNetwork): Boolean {
        return isChildDirected && stopSet.contains(network)
    }

    /**
     * These eleven networks are skipped when child-directed. Networks not in this set are never
     * skipped.
     */
    private val stopSet = setOf(
        AdNetwork.AMAZONHB,
        AdNetwork.APPNEXUS,
        AdNetwork.BLUESTACK,
        AdNetwork.FACEBOOK,
        AdNetwork.FEEDAD,
        AdNetwork.INMOBI,
        AdNetwork.OGURY,
        AdNetwork.SMARTAD,
        AdNetwork.SMARTADSERVERDIRECT,
        AdNetwork.YOC,
        AdNetwork.TEADS
    )
}
