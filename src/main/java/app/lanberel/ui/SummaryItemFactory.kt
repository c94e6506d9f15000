/*
 * Turns each listing-form section into a WizardStep summary card, choosing the card shape by
 * section type and filling its title and descriptions from the section's values. Every branch
 * passes the section itself as step and its toViewState() result as type, so only the content
 * differs between cards. Price hints are the one piece delegated to the injected FeeTextFormatter;
 * all other text comes from string resources, plain values or TimeFormatter. The factory keeps no
 * state of its own, so createState can be called again whenever a section changes.
 */
package app.lanberel.ui

import app.attribute.Attribute
import app.time2.TimeFormatter
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.shared.ui.model.ofText
import com.qxl.Client.R
import delivery2.DeliveryOption2
import fees.FeeTextFormatter
import lanberel.condition.ItemCondition
import lanberel.fee.FeeType
import summary.LanbeRelSection
import summary.Optional

/**
 * Builds the summary card for each listing form section; the when covers every LanbeRelSection
 * subtype, so adding a subtype requires a branch here.
 */
internal class SummaryItemFactory(private val helperText: FeeTextFormatter) : StateFactory {

    /**
     * Missing text values fall back to empty strings rather than dropping the line, so the Title,
     * ProductType and Description cards always carry exactly one description entry.
     */
    override fun createState(step: LanbeRelSection): WizardStep = when (step) {
        is LanbeRelSection.Title -> {
            WizardStep.Default(
                title = TextModel.WithParams(R.string.LanbeRel_Summary_Title),
                type = step.toViewState(),
                step = step,
                description = listOf(TextModel.Plain(step.title.orEmpty())),
            )
        }

        is LanbeRelSection.Pictures -> {
            WizardStep.Pictures(
                title = TextModel.WithParams(R.string.LanbeRel_Summary_Photo),
                type = step.toViewState(),
                step = step,
                pictures = step.pictures,
            )
        }

        is LanbeRelSection.Price -> {
            val additionalData = step.additionalData

            // Only an Optional.Present carries fee details; any other Optional case leaves both
            // fee sets null, which suppresses the fee hints below while the prices still show.
            val priceDetails = additionalData.let { (it as? Optional.Present) }?.value

            val fixedFees = priceDetails?.fixedFees
            val auctionFees = priceDetails?.auctionFees

            // Null when no auction price is set, so the card lists only the prices the seller
            // entered; a fixed-price-only listing yields a single entry.
            val auctionTitle = step.auctionPrice?.let {
                val title = TextModel.WithParams(
                    R.string.LanbeRel_Summary_Price_AuctionPrice,
                    listOf(it.toFormattedString()),
                )

                // The hint needs both the price and the loaded auction fees; the formatter is told
                // FeeType.Auction so it can pick the matching fee text.
                val description = auctionFees?.let { fees -> helperText.format(it, fees, FeeType.Auction) }

                TitleDescription(title, description)
            }
            val fixedTitle = step.fixedPrice?.let {
                val title = TextModel.WithParams(
                    stringRes = R.string.LanbeRel_Summary_Price_FixedPrice,
                    params = listOf(it.toFormattedString()),
                )

                // Same rule as the auction hint, with FeeType.Fixed.
                val description = fixedFees?.let { fees -> helperText.format(it, fees, FeeType.Fixed) }

                TitleDescription(title, description)
            }

            // Auction comes before fixed price; if neither is set the list is empty, but the
            // discount disclaimer is still shown.
            WizardStep.TitleDescriptions(
                title = TextModel.WithParams(R.string.LanbeRel_Summary_Price),
                type = step.toViewState(),
                step = step,
                titleDescriptions = listOfNotNull(auctionTitle, fixedTitle),
                additionalText = ofStringRes(R.string.LanbeRel_Summary_Price_Discount_Disclaimer),
            )
        }

        is LanbeRelSection.Condition -> {
            WizardStep.Default(
                title = TextModel.WithParams(R.string.LanbeRel_Summary_Condition),
                type = step.toViewState(),
                step = step,
                description = listOfNotNull(
                    when (step.condition) {
                        ItemCondition.New -> R.string.LanbeRel_Condition_New_Title
                        ItemCondition.LikeNew -> R.string.LanbeRel_Condition_LikeNew_Title
                        ItemCondition.Used -> R.string.LanbeRel_Condition_Used_Title
                        ItemCondition.Defective -> R.string.LanbeRel_Condition_Defective_Title
                        // A missing condition maps to null, which listOfNotNull turns into an
                        // empty description list.
                        null -> null
                    }?.let { TextModel.WithParams(it) },
                ),
            )
        }

        is LanbeRelSection.ProductType -> {
            WizardStep.Default(
                title = TextModel.WithParams(R.string.LanbeRel_Summary_ProductType),
                type = step.toViewState(),
                step = step,
                description = listOf(TextModel.Plain(step.productType?.name.orEmpty())),
            )
        }

        is LanbeRelSection.Attributes -> {
            // When hasNoValue is set, the card shows one fixed text instead of the key-value
            // table.
            if (step.hasNoValue) {
                WizardStep.Default(
                    title = TextModel.WithParams(R.string.LanbeRel_Summary_Attribute, listOf(step.productTypeName)),
                    type = step.toViewState(),
                    step = step,
                    description = listOf(TextModel.WithParams(R.string.LanbeRel_Summary_Attribute_AllOptionals)),
                )
            } else {
                WizardStep.KeyValue(
                    title = TextModel.WithParams(R.string.LanbeRel_Summary_Attribute, listOf(step.productTypeName)),
                    type = step.toViewState(),
                    step = step,
                    keyValues = step.attributes.filter { it.values.isNotEmpty() }.associate {
                        // Attributes with no values were filtered out above. Entries are keyed by
                        // attribute name, so if two attributes share a name, associate keeps the
                        // later one.
                        val attribute = it.state.value
                        val value = it.values
                        // Numeric values get the unit once as a postfix after the joined list,
                        // e.g. values [10, 20] with unit "cm" give "10, 20 cm".
                        attribute.name to when (attribute) {
                            is Attribute.Enum -> {
                                // Ids missing from the enum definition render as empty strings,
                                // e.g. ids ["1", "9"] where only "1" is named "Red" give "Red, ".
                                val valuesByIds = attribute.values.associateBy { enumAttr -> enumAttr.id }
                                value.joinToString { valueId -> valuesByIds[valueId]?.name.orEmpty() }
                            }

                            is Attribute.Numeric -> value.joinToString(postfix = " ${attribute.unit}")
                        }
                    },
                )
            }
        }

        is LanbeRelSection.Delivery -> {
            WizardStep.Default(
                title = TextModel.WithParams(R.string.LanbeRel_Summary_Delivery),
                type = step.toViewState(),
                step = step,
                description = when (val deliveryOption = step.deliveryOption) {
                    is DeliveryOption2.LocationItem -> {
                        // Yields the shipping line with post type and price, plus a second line
                        // only when pickup is also allowed.
                        listOfNotNull(
                            TextModel.WithParams(
                                stringRes = R.string.LanbeRel_Summary_DeliveryDescription_Shipping,
                                params = listOf(
                                    // Without a post priority (parcels) the option's own name stands for the post type.
                                    deliveryOption.priority.toPostPriority()?.let { TextModel.WithParams(it.id) } ?: TextModel.Plain(deliveryOption.label),
                                    deliveryOption.price.toFormattedString(),
                                ),
                            ),
                            TextModel.WithParams(R.string.LanbeRel_Summary_DeliveryDescription_PickupAllowed).takeIf {
                                // Compared with == true, so a null flag counts as pickup not
                                // allowed.
                                step.isPickupAllowed == true
                            },
                        )
                    }
                    is DeliveryOption2.Parcel -> {
                        // Builds the same two entries as the LocationItem branch; changes to one
                        // branch must be mirrored in the other.
                        listOfNotNull(
                            TextModel.WithParams(
                                stringRes = R.string.LanbeRel_Summary_DeliveryDescription_Shipping,
                                params = listOf(
                                    // Without a post priority (parcels) the option's own name stands for the post type.
                                    deliveryOption.priority.toPostPriority()?.let { TextModel.WithParams(it.id) } ?: TextModel.Plain(deliveryOption.label),
                                    deliveryOption.price.toFormattedString(),
                                ),
                            ),
                            TextModel.WithParams(R.string.LanbeRel_Summary_DeliveryDescription_PickupAllowed).takeIf {
                                step.isPickupAllowed == true
                            },
                        )
                    }
                    is DeliveryOption2.Pickup -> {
                        // Pickup-only delivery ignores isPickupAllowed and shows no price.
                        listOf(TextModel.WithParams(R.string.LanbeRel_Summary_DeliveryDescription_Pickup))
                    }
                    // With no delivery option chosen, the card has a title but no description
                    // lines.
                    null -> emptyList()
                },
            )
        }

        is LanbeRelSection.Description -> {
            WizardStep.Default(
                title = TextModel.WithParams(R.string.LanbeRel_Summary_Description),
                type = step.toViewState(),
                step = step,
                description = listOf(TextModel.Plain(step.description.orEmpty())),
            )
        }

        is LanbeRelSection.Timing -> {
            // Held in a local val so the null check in the let below smart-casts it; the lambda
            // formats startTime directly rather than it.
            val startTime = step.startTime
            WizardStep.Timing(
                title = TextModel.WithParams(R.string.LanbeRel_Summary_Timing),
                type = step.toViewState(),
                step = step,
                titleDescriptions = listOf(
                    TitleDescription(
                        title = ofStringRes(R.string.LanbeRel_Summary_Timing_Content_Start),
                        description = if (step.isPlanned) {
                            // A planned listing without a start time falls back to the same "now"
                            // text as an unplanned one.
                            startTime?.let {
                                TimeFormatter.formatDateWithDefaults(startTime, TIME_FORMAT_SUMMARY_TIMING).ofText()
                            } ?: ofStringRes(R.string.LanbeRel_Summary_Timing_Content_Now)
                        } else {
                            ofStringRes(R.string.LanbeRel_Summary_Timing_Content_Now)
                        },
                    ),
                    TitleDescription(
                        title = ofStringRes(R.string.LanbeRel_Summary_Timing_Content_Duration),
                        description = TextModel.Plural(
                            R.plurals.LanbeRel_Timing_Duration_Filled,
                            step.durationInDays,
                            listOf(step.durationInDays),
                        ),
                    ),
                    TitleDescription(
                        title = ofStringRes(R.string.LanbeRel_Summary_Timing_Content_AutomaticRelist),
                        description = TextModel.WithParams(
                            if (step.automaticRelist) {
                                // The relist flag only switches between two fixed texts.
                                R.string.LanbeRel_Summary_Timing_Content_RelistedYes
                            } else {
                                R.string.LanbeRel_Summary_Timing_Content_RelistedNo
                            },
                        ),
                    ),
                ),
            )
        }

        is LanbeRelSection.Boosts -> {
            // A null boost skips to the run block below and shows the empty-boost card.
            step.boost?.let { boost ->
                val boostDetails = step.additionalData

                // The price can only be looked up when boost details are loaded; otherwise the
                // card shows a placeholder in the price slot.
                when (boostDetails) {
                    is Optional.Present -> {
                        // getValue throws NoSuchElementException when prices lacks boost.key, so
                        // the loaded price map must contain every boost that can be selected.
                        val price = boostDetails.value.prices.getValue(boost.key)

                        WizardStep.TitleDescriptions(
                            title = TextModel.WithParams(R.string.LanbeRel_Summary_Boost),
                            type = step.toViewState(),
                            step = step,
                            titleDescriptions = listOf(
                                TitleDescription(
                                    title = TextModel.WithParams(
                                        stringRes = R.string.LanbeRel_Summary_Boost_Filled,
                                        params = listOf(boost.name, price.toFormattedString()),
                                    ),
                                    description = ofStringRes(R.string.LanbeRel_Summary_Boost_TimingInfo),
                                ),
                            ),
                            additionalText = null,
                        )
                    }

                    else -> {
                        // Without loaded details the price parameter is the literal text "...".
                        WizardStep.TitleDescriptions(
                            title = TextModel.WithParams(R.string.LanbeRel_Summary_Boost),
                            type = step.toViewState(),
                            step = step,
                            titleDescriptions = listOf(
                                TitleDescription(
                                    title = TextModel.WithParams(
                                        stringRes = R.string.LanbeRel_Summary_Boost_Filled,
                                        params = listOf(boost.name, "..."),
                                    ),
                                    description = ofStringRes(R.string.LanbeRel_Summary_Boost_TimingInfo),
                                ),
                            ),
                            additionalText = null,
                        )
                    }
                }
            } ?: run {
                // No boost chosen: a Default card with a single fixed "empty" text.
                WizardStep.Default(
                    title = TextModel.WithParams(R.string.LanbeRel_Summary_Boost),
                    type = step.toViewState(),
                    step = step,
                    description = listOf(TextModel.WithParams(R.string.LanbeRel_Summary_Boost_Empty)),
                )
            }
        }
    }

    companion object {
        /**
         * Date pattern for the start time on the Timing card.
         */
        private const val TIME_FORMAT_SUMMARY_TIMING = "E dd MMM, HH:mm"
    }
}
