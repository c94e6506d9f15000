package ch.ricardo.ui.product.makeOffer.submitOffer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The price offer's own screen, written from SubmitOfferFragment's close, back and result, which finish the
 * activity that hosts it: the main graph's submitOfferFragment destination starts it with the offer's arguments.
 */
class SubmitOfferActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SubmitOfferFragment::class.java, intent.extras).commit()
        }
    }
}
