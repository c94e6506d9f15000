package com.taltator.addapptr.internal

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.module.GlobalTargetingInformation
import com.taltator.addapptr.internal.module.TargetingInformation

/**
 * Placement targeting information is specific to a given placement. Global settings for given
 * ad network are also considered by this class.
 */
open class PlacementTargetingInformationManager(private val placementTargetingInformation: TargetingInformation?) {
    /**
     * Open so subclasses can return per-network information. The base version ignores the network
     * and returns the placement's information.
     */
    open fun getSpecificTargetingInformation(network: AdNetwork): TargetingInformation? {
        return placementTargetingInformation
    }

    /**
     * Returns null when global targeting is on but there is neither a keyword map nor a content
     * URL.
     */
    fun extractTargetingInfo(ad: Ad, useGlobalTargeting: Boolean): TargetingInformation? {
        // First, get the keyword targeting information for a given ad, if there's any
        val specificTargetingInformation = getSpecificTargetingInformation(ad.config.network)

        // Check if we are supposed to use global keywords at all.
        // If we are, combine global targeting information with placement targeting information.
        // Otherwise, return only the placement targeting information.
        return if (useGlobalTargeting) {
            // Check if the mediation Network is in the whitelist; if it is not, no keywords are used
            val shouldUseGlobalNetworkTargeting =
                AdController.networkWhitelistForTargeting.isEmpty() || AdController
                    .networkWhitelistForTargeting.contains(ad.config.network)

            var theTargetingMap: Map<String, List<String>>? = null

            // An empty whitelist admits every network. A network outside a non-empty whitelist
            // gets no keywords, but the content URL below still applies.
            if (shouldUseGlobalNetworkTargeting) {
                // Get the global and the placement keywords, preferring the placement ones
                val globalKeywordMap = GlobalTargetingInformation.keywordTargetingMap
                val localKeywordMap = specificTargetingInformation?.keywordTargetingMap

                // Create a new keyword map that will be a combination of local and server keywords
                val combinedKeywordMap: MutableMap<String, List<String>> = mutableMapOf()

                var keywordTargetingMap: Map<String, List<String>>? = null

                // Placement keywords replace global keywords entirely rather than merging with
                // them. An empty placement map falls back to the global one.
                if (!localKeywordMap.isNullOrEmpty()) {
                    keywordTargetingMap = localKeywordMap
                } else if (!globalKeywordMap.isNullOrEmpty()) {
                    keywordTargetingMap = globalKeywordMap
                }

                // Add from server keywords
                val fromServer = GlobalTargetingInformation.keywordTargetingFromServer

                if (!fromServer.isNullOrEmpty()){
                    if (!keywordTargetingMap.isNullOrEmpty()){
                        val allKeys: MutableSet<String> = keywordTargetingMap.keys.toMutableSet()
                        allKeys.addAll(fromServer.keys)

                        for (key in allKeys){
                            val keywordsOrNull: List<String> = keywordTargetingMap[key] ?: emptyList()
                            val fromServerKeywordsOrNull: List<String> = fromServer[key] ?: emptyList()
                            // Server keywords come first. Example: server {"a":["x"]} with local
                            // {"a":["y"],"b":["z"]} gives {"a":["x","y"],"b":["z"]}.
                            combinedKeywordMap[key] =  fromServerKeywordsOrNull + keywordsOrNull
                        }

                        theTargetingMap = combinedKeywordMap
                    } else {
                        // With no local or global keywords, the server map is used as it is.
                        theTargetingMap = fromServer
                    }
                } else {
                    theTargetingMap = keywordTargetingMap
                }
            }

            // Now check for content targeting URL information
            val localContentUrl: String? = specificTargetingInformation?.contentTargetingUrl
            val globalContentUrl: String? = GlobalTargetingInformation.contentTargetingUrl
            // The placement URL wins over the global one, whether or not the network is
            // whitelisted.
            val theContentUrl: String? = localContentUrl ?: globalContentUrl

            if (theTargetingMap == null && theContentUrl == null) {
                null
            } else {
                TargetingInformation(theTargetingMap, theContentUrl)
            }
        } else {
            // Return only placement specific targeting information
            specificTargetingInformation
        }
    }
}
