/*
 * Feeds IntentDeeplinkResolver with VIEW intents for web links, plus one broadcast action. It
 * checks which action object each one becomes. The assertions rely on the actions comparing by
 * value. OpenHome is used without a constructor call, so a single instance is compared.
 */
package deeplink2

import android.app.Application
import android.content.Intent
import android.net.Uri
import app.cockpit.CockpitTab
import ch.ricardo.util.deeplinking.OpenBrowser
import ch.ricardo.util.deeplinking.OpenHome
import ch.ricardo.util.deeplinking.OpenPdp
import ch.ricardo.util.deeplinking.OpenSavedCockpit
import ch.ricardo.util.deeplinking.OpenSearch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A link the system hands MainActivity, or one of the app's own broadcasts, becomes the action it runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntentDeeplinkResolverTest {

    private val resolver: DeeplinkResolver = IntentDeeplinkResolver()
    private fun view(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    @Test
    fun linksAndBroadcastsBecomeTheirActions() {
        val web = "https://www.marketplace.example"
        // The article link's slug red-bike-123 yields OpenPdp with id 123.
        assertEquals(OpenPdp("123"), resolver.fromIntent(view("$web/de/a/red-bike-123")))
        // Only the query is compared, so any other field of OpenSearch is left unchecked.
        assertEquals("shoes", (resolver.fromIntent(view("$web/de/s/shoes")) as OpenSearch).query)
        assertEquals(OpenSavedCockpit(CockpitTab.SEARCHES), resolver.fromIntent(view("$web/de/my-account/saved/searches")))
        // A link on a host other than the marketplace's is not mapped to a screen. It is handed on
        // unchanged as OpenBrowser.
        assertEquals(OpenBrowser("https://example.org/page"), resolver.fromIntent(view("https://example.org/page")))
        // This intent has no data: its action alone selects OpenHome.
        assertEquals(OpenHome, resolver.fromIntent(Intent("ch.ricardo.shared.util.OPEN_HOME")))
    }
}
