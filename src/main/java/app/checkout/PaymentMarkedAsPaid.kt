/*
 * Shows a full-screen confirmation that a payment was marked as paid. A check icon, a title and a
 * message are stacked in a column that is centred both vertically and horizontally. It takes no
 * parameters and holds no state, so it always shows the same resources.
 */
package app.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.qxl.Client.R

@Composable
internal fun PaymentMarkedAsPaidConfirmation() {
    // The Box fills the screen and centres its single Column, and the Column centres each child
    // horizontally.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative
            // and the title text carries the meaning.
            Image(
                painter = painterResource(id = R.drawable.ic_check_big),
                contentDescription = null
            )
            Text(
                text = stringResource(id = R.string.Payment_Marked_As_Paid_Confirmation_Title),
                style = MaterialTheme.typography.h6
            )
            Text(
                text = stringResource(id = R.string.Payment_Marked_As_Paid_Confirmation_Message),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
