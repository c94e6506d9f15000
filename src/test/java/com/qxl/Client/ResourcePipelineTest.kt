/*
 * Checks that Robolectric loads the app's resources under the package com.qxl.Client. It looks up
 * one string and inflates one layout, both through R.
 */
package com.qxl.Client

import android.app.Application
import android.view.LayoutInflater
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The resource pipeline: aapt's R and resource package, loaded by Robolectric with the app's manifest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcePipelineTest {

    @Test
    fun readsAnAppStringAndInflatesAnAppLayout() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("com.qxl.Client", context.packageName)
        assertEquals("Marketplace", context.getString(R.string.app_name))
        // The layout is inflated with a null parent. Finding the TextView by its R id shows that
        // the generated ids match the inflated views.
        val root = LayoutInflater.from(context).inflate(R.layout.aatkit_debug_dialog, null)
        assertNotNull(root.findViewById<TextView>(R.id.debugDialogMessage))
    }
}
