package ads

import android.app.Activity

/**
 * The ad SDK's hold on the activity on screen: started when the activity comes to the front,
 * stopped when it leaves.
 */
interface AdsLifecycle {
    fun start(activity: Activity)

    fun stop(activity: Activity)
}
