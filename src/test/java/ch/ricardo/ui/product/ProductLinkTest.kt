package ch.ricardo.ui.product

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ch.ricardo.ui.AppHost
import com.qxl.Client.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

/** J20: a product link opens the product page from the start, and the page shows the stand-in's article. */
@RunWith(RobolectricTestRunner::class)
class ProductLinkTest {

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = AppHost.startBackend()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @After
    fun tearDown() = AppHost.newProcess()

    /** The texts that the screen's Compose views show. */
    private fun composeTexts(v: View): List<String> = when {
        v is ViewRootForTest -> {
            fun walk(n: SemanticsNode): List<String> =
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { walk(it) }
            walk(v.semanticsOwner.unmergedRootSemanticsNode)
        }
        v is ViewGroup -> (0 until v.childCount).flatMap { composeTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aProductLinkOpensTheArticle() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/de/a/notebook-1111111111"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val activity = AppHost.launch(link).get()

        val until = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < until && "Notebook 14 Zoll, 16 GB RAM" !in composeTexts(activity.window.decorView)) {
            AppHost.idle()
        }
        assertEquals(R.id.productFragment, activity.navController.currentDestination?.id)
        assertTrue(composeTexts(activity.window.decorView).toString(), "Notebook 14 Zoll, 16 GB RAM" in composeTexts(activity.window.decorView))
    }
}
