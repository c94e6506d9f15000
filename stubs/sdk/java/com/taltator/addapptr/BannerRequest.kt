/* Stand-in for the ad SDK's banner request (see AATKit), with the members the app calls. */
package com.taltator.addapptr

class BannerRequest(val delegate: Any?) {

    var targetingInformation: Map<String, List<String>>? = null
        private set

    fun setTargetingInformation(targetingInformation: Map<String, List<String>>) {
        this.targetingInformation = targetingInformation
    }
}
