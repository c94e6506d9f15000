/*
 * Forces each ViewRootForTest in the activity's view tree to measure and lay out again at its
 * current size, then reads the texts through Screen.texts, so the list reflects the latest state.
 */
package ch.ricardo.ui.orders

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import ch.ricardo.ui.account.settings.Screen

/** The texts on screen after laying out the Compose roots again (the order screens' tests). */
internal fun shown(activity: Activity): List<String> {
    fun layout(v: View) {
        if (v is ViewRootForTest) {
            v.forceLayout()
            // EXACTLY specs of the view's own width and height keep its size unchanged.
            v.measure(View.MeasureSpec.makeMeasureSpec(v.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.height, View.MeasureSpec.EXACTLY))
            v.layout(v.left, v.top, v.right, v.bottom)
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) layout(v.getChildAt(i))
    }
    layout(activity.window.decorView)
    return Screen.texts(activity)
}
