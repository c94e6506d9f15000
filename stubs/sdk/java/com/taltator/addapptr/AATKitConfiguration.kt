/* Stand-in for the ad SDK's start configuration (see AATKit), with the members the app calls. */
package com.taltator.addapptr

import android.app.Application

class AATKitConfiguration(val application: Application) {

    var testModeAccountId: Int? = null
        private set

    fun setTestModeAccountId(accountId: Int) {
        testModeAccountId = accountId
    }
}
