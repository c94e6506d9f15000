/*
 * Bundles several unrelated single-argument callbacks into one class, choosing the behavior by the
 * integer kind given at construction. Each branch casts its argument to the type that kind
 * expects, so a mismatched argument throws ClassCastException. Each branch either returns a new
 * value (a size, a negated number, an enter transition or an updated view state) or returns Unit
 * after changing a builder or config.
 */
package app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.IntSize
import androidx.navigation.NavOptionsBuilder
import app.callbacks.ShippingLambda
import app.listing.AttributeSectionContent
import app.listing.BoostsSectionContent
import app.listing.ConditionSectionContent
import app.listing.DeliverySectionContent
import app.listing.DescriptionSectionContent
import app.listing.ListingScreens
import app.listing.ListingScreensBuilder
import app.listing.PicturesSectionContent
import app.listing.PriceSectionContent
import app.listing.ProductTypeSectionContent
import app.listing.SuccessSectionContent
import app.listing.SummarySectionContent
import app.listing.TitleSectionContent
import app.listing.addScreen
import app.logging.HttpLogger
import qna.presentation.QnAViewState
import app.ui2.TranslationState
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import kotlin.Unit

class ScreenConfigLambda(private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            // Keeps the width and sets the height to zero, so 320x480 becomes 320x0.
            0 -> {
                val size = p0 as IntSize
                IntSize(size.width, 0)
            }

            // Negates the amount, so 48 becomes -48.
            1 -> {
                val amount = p0 as Int
                -amount
            }

            // Makes navigation reuse the destination when it is already on top of the back stack,
            // instead of pushing a second copy.
            2 -> {
                val navOptionsBuilder = p0 as NavOptionsBuilder
                navOptionsBuilder.launchSingleTop = true
                Unit
            }

            // Sends Ktor client logging through HttpLogger at the ALL level.
            3 -> {
                val loggingConfig = p0 as Logging.Config
                loggingConfig.logger = HttpLogger()
                loggingConfig.level = LogLevel.ALL
                Unit
            }

            // Registers the listing sections on the builder in this order, each wrapped as a
            // composable lambda instance with a fixed key.
            4 -> {
                val builder = p0 as ListingScreensBuilder
                addScreen(composableLambdaInstance(662508660, true, TitleSectionContent(builder)), ListingScreens.ListingSection.TitleSection, builder)
                addScreen(composableLambdaInstance(876186958, true, PicturesSectionContent(builder)), ListingScreens.ListingSection.PicturesSection, builder)
                addScreen(composableLambdaInstance(-1333305117, true, ProductTypeSectionContent(builder)), ListingScreens.ListingSection.ProductTypeSection, builder)
                addScreen(composableLambdaInstance(-625809872, true, AttributeSectionContent(builder)), ListingScreens.ListingSection.AttributeSection, builder)
                addScreen(composableLambdaInstance(-436091887, true, ConditionSectionContent(builder)), ListingScreens.ListingSection.ConditionSection, builder)
                addScreen(composableLambdaInstance(-1157580144, true, DescriptionSectionContent(builder)), ListingScreens.ListingSection.DescriptionSection, builder)
                addScreen(composableLambdaInstance(1011047203, true, PriceSectionContent(builder)), ListingScreens.ListingSection.PriceSection, builder)
                addScreen(composableLambdaInstance(-1085376730, true, DeliverySectionContent(builder)), ListingScreens.ListingSection.DeliverySection, builder)
                addScreen(composableLambdaInstance(1350985002, true, BoostsSectionContent(builder)), ListingScreens.ListingSection.BoostsSection, builder)
                addScreen(composableLambdaInstance(293651366, true, SummarySectionContent(builder)), ListingScreens.ListingSection.SummarySection, builder)
                addScreen(composableLambdaInstance(1439152233, true, SuccessSectionContent(builder)), ListingScreens.ListingSection.SuccessSection, builder)
                Unit
            }

            // Slides the incoming content in toward the left over 700 milliseconds.
            5 -> {
                val transitionScope = p0 as AnimatedContentTransitionScope<*>
                transitionScope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    tween(700),
                )
            }

            // Returns a copy with loading turned off, the translate button reset to Translate, a
            // bottom bar click handler from ShippingLambda kind 6, and no pending navigation
            // event.
            6 -> {
                val content = p0 as QnAViewState
                content.copy(
                    isQnaLoading = false,
                    translateButtonState = TranslationState.Translate,
                    bottomBarState = content.bottomBarState.copy(onClick = ShippingLambda(6)),
                    navigationEvent = null,
                )
            }

            else -> {
                // Any other kind returns the argument unchanged, and that argument must be a
                // String.
                val text = p0 as String
                text
            }
        }
    }
}
