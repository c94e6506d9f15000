/* Stand-in for the ad SDK's banner request error (see AATKit). */
package com.taltator.addapptr

class BannerRequestError(val message: String)
