/*
 * Renders the maximum-bid screen: a title, an info line with the bid increment, a native
 * NumberPicker, a price breakdown and a call-to-action button. The picker is built once inside a
 * remembered FrameLayout and handed to AndroidView. After that, state changes reach it only
 * through the LaunchedEffect, which reruns setupPicker whenever viewState changes. Scrolling
 * reports the displayed string for the new index through onBidChange. The button reads the
 * picker's current displayed value and passes it to onCtaClick.
 */
package app.bidding

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.NumberPicker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.theme.AppTheme
import androidx.compose.material.MaterialTheme
import app.ui2.Button
import app.ui2.ButtonState
import com.qxl.Client.R
import pricebreakdown.PriceBreakdownPresenter
import pricebreakdown.PriceBreakdownScreen
import ui.helpers.setupPicker

@Composable
internal fun BidLimit(
    viewState: ShowMaxBidState,
    priceBreakdownPresenter: PriceBreakdownPresenter,
    ctaButtonState: ButtonState,
    onBidChange: (String?) -> Unit,
    onCtaClick: (String) -> Unit,
) {
    val context = LocalContext.current

    // native NumberPicker wrapped in a FrameLayout, created once and hosted through AndroidView
    val picker = remember {
        FrameLayout(context).apply {
            @Suppress("DEPRECATION")
            val numberPicker = NumberPicker(context)
                .apply {
                    val picker = this

                    setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    // This uses the viewState seen at first composition only, because the remember
                    // block never reruns. Later states reach the picker through the LaunchedEffect
                    // below.
                    setupPicker(
                        displayedValues = viewState.displayedValues,
                        maxUserBid = viewState.maxUserBid,
                    )
                    // newVal is an index, so the callback gets the string shown at that index. For
                    // example, displayedValues ["10","11","12"] with newVal 1 gives "11", and an
                    // index past the end gives null.
                    setOnValueChangedListener { _, _, newVal ->
                        onBidChange(picker.displayedValues.getOrNull(newVal))
                    }
                }

            addView(numberPicker)

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER

            numberPicker.layoutParams = params
        }
    }

    val dimensions = AppTheme.dimensions

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions.spacings.large, vertical = dimensions.spacings.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.MaxBid_title),
            modifier = Modifier.padding(horizontal = dimensions.spacings.xxLarge),
            style = MaterialTheme.typography.h6
        )

        Spacer(modifier = Modifier.height(dimensions.spacings.small))

        Text(
            text = stringResource(R.string.MaxBid_info, viewState.increment),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )

        // The factory hands back the remembered frame, so the same picker survives recomposition.
        // There is no update block, so new state reaches the picker only through the
        // LaunchedEffect.
        AndroidView(
            modifier = Modifier.fillMaxWidth(),
            factory = { picker }
        )

        PriceBreakdownScreen(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensions.spacings.large),
            presenter = priceBreakdownPresenter,
        )

        Spacer(modifier = Modifier.height(dimensions.spacings.medium))

        Button(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = dimensions.sizes.buttonMinHeight),
            buttonState = ctaButtonState,
            onClick = {
                (picker.getChildAt(0) as? NumberPicker)?.let { numberPicker ->
                    val max = numberPicker.getDisplayedValues()?.getOrNull(numberPicker.value)
                    // The value is read from the picker (the frame's first child) at click time,
                    // so it matches what the user sees. If the current index has no displayed
                    // string, onCtaClick is not called.
                    if (max != null) {
                        onCtaClick(max)
                    }
                }
            }
        )
    }

    // Keyed on viewState, this runs after the first composition and again on each new state. It
    // reconfigures the existing picker in place instead of rebuilding it.
    LaunchedEffect(key1 = viewState) {
        (picker.getChildAt(0) as? NumberPicker)?.let { numberPicker ->
            numberPicker.setupPicker(
                displayedValues = viewState.displayedValues,
                maxUserBid = viewState.maxUserBid,
            )
        }
    }
}
