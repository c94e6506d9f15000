package callback

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.navigation.args.ShowProductDetailsArgs
import app.navigation4.navigateFromDestination
import ch.ricardo.ui.product.UserProductOrigin
import com.qxl.Client.R
import ch.ricardo.ui.lanbeRel.compose.CyteLorFragment

/**
 * The listing form's result for the tips screen that started it: once a listing is done (RESULT_OK)
 * the user is fetched again, so the screen's profile and IBAN checks follow the account; with the
 * new article's id ("view my item") its page opens.
 */
class ListingTipsResultCallback(
    private val fragment: CyteLorFragment,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.viewModel.refreshUser()
            // "View my item" on the form's success step hands back the new article: its page opens.
            result.data?.getStringExtra("articleId")?.let {
                fragment.navigateFromDestination(R.id.cyteLorFragment, ShowProductDetailsArgs(it, UserProductOrigin.Listing, null))
            }
        }
    }
}
