/*
 * Renders a TradeState as one banner inside a Box, choosing the banner style from the state
 * subtype and its action descriptor. Idle draws nothing. The loading, with-action and error states
 * each choose between a link-style call-to-action banner and a titled banner, so six banner
 * variants can appear. Every click handler forwards the state's selected checkout action to
 * onAction and does nothing when selected is null. The caller's modifier goes to the banner, not
 * to the Box.
 */
package app.trade.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.callToActionBanner
import app.ui.dismissableInfoBanner
import app.ui.infoBannerWithAction
import app.ui.successBanner
import app.ui.warningBanner
import app.ui.warningBannerWithAction
import ch.ricardo.shared.ui.model.composeText

/**
 * The composable keeps no state of its own: its output depends only on its arguments, and its only
 * effect is to call onAction when a banner is clicked.
 */
@Composable
internal fun render(
    state: TradeState,
    modifier: Modifier,
    onAction: (TradeState.CheckoutAction) -> Unit,
) {
    Box {
        // The idle branch emits no content and leaves the Box empty.
        when (state) {
            is TradeState.TradeStateIdle -> Unit

            is TradeState.TradeStateLoading -> {
                // A LinkAction gets a banner with a separate call-to-action label. Any other
                // descriptor, including null, falls through to the titled banner, where the
                // action's text, if there is one, becomes the body text.
                when (val action = state.action) {
                    is TradeState.ActionDescriptor.LinkAction -> {
                        // A null link text gives an empty call-to-action label through orEmpty;
                        // the banner is still shown.
                        warningBannerWithAction(
                            modifier = modifier,
                            text = state.message.composeText(),
                            icon = null,
                            callToActionText = action.text?.composeText().orEmpty(),
                            onClick = { state.selected?.let { onAction(it) } },
                        )
                    }
                    else -> {
                        // clickable is false when there is no selected action, which matches the
                        // onClick lambda, since it would do nothing then. For example, with
                        // selected = null and an action that has text, the text is shown but a tap
                        // does nothing.
                        warningBanner(
                            modifier = modifier,
                            title = state.message.composeText(),
                            icon = null,
                            text = action?.text?.composeText().orEmpty(),
                            clickable = state.selected != null,
                            onClick = { state.selected?.let { onAction(it) } },
                        )
                    }
                }
            }

            is TradeState.TradeStateWithAction -> {
                // The same LinkAction split as the loading branch, but using the call-to-action
                // and success banner styles.
                when (val action = state.action) {
                    is TradeState.ActionDescriptor.LinkAction -> {
                        callToActionBanner(
                            modifier = modifier,
                            text = state.message.composeText(),
                            icon = null,
                            callToActionText = action.text?.composeText().orEmpty(),
                            onClick = { state.selected?.let { onAction(it) } },
                        )
                    }
                    else -> {
                        successBanner(
                            modifier = modifier,
                            title = state.message.composeText(),
                            icon = null,
                            text = action?.text?.composeText().orEmpty(),
                            clickable = state.selected != null,
                            onClick = { state.selected?.let { onAction(it) } },
                        )
                    }
                }
            }

            is TradeState.TradeStateError -> {
                // Errors use info-styled banners. The non-link variant here is the dismissable
                // one.
                when (val action = state.action) {
                    is TradeState.ActionDescriptor.LinkAction -> {
                        infoBannerWithAction(
                            modifier = modifier,
                            text = state.message.composeText(),
                            icon = null,
                            callToActionText = action.text?.composeText().orEmpty(),
                            onClick = { state.selected?.let { onAction(it) } },
                        )
                    }
                    else -> {
                        dismissableInfoBanner(
                            modifier = modifier,
                            title = state.message.composeText(),
                            icon = null,
                            text = action?.text?.composeText().orEmpty(),
                            clickable = state.selected != null,
                            onClick = { state.selected?.let { onAction(it) } },
                        )
                    }
                }
            }
        }
    }
}
