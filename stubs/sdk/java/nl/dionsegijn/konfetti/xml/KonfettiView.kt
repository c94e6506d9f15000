/*
 * Stand-in for the Konfetti library's view (nl.dionsegijn:konfetti-xml, not served here): the product page's
 * confetti at an auction's end. It draws nothing.
 */
package nl.dionsegijn.konfetti.xml

import android.content.Context
import android.util.AttributeSet
import android.view.View
import nl.dionsegijn.konfetti.core.Party

class KonfettiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** The parties started so far (none is drawn). */
    val activeParties = mutableListOf<Party>()

    fun start(party: Party) {
        activeParties += party
    }
}
