package callback

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ch.ricardo.ui.lanbeRel.compose.CyteLorFragment

/**
 * The listing form's result for the tips screen that started it: once a listing is done (RESULT_OK)
 * the user is fetched again, so the screen's profile and IBAN checks follow the account.
 */
class ListingTipsResultCallback(
    private val fragment: CyteLorFragment,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.viewModel.refreshUser()
        }
    }
}
