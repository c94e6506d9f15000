/* Stand-in for the ad SDK's network list (see AATKit): the networks the app switches on. */
package com.taltator.addapptr

enum class AdNetwork { APPNEXUS, ADMOB, DFP }
