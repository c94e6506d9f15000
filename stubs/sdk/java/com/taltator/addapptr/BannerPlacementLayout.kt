/* Stand-in for the ad SDK's banner view (see AATKit): the layout a loaded banner comes in. */
package com.taltator.addapptr

import android.content.Context
import android.widget.FrameLayout

class BannerPlacementLayout(context: Context) : FrameLayout(context)
