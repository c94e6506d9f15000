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
class SummaryItemFactory(private val helperText: FeeTextFormatter) : StateFactory {

    override fun createState(step: LanbeRelSection): WizardStep = when (step) {
        is LanbeRelSection.TitleSection -> {
            WizardStep.DefaultStep(
                header = TextModel.WithParams(R.string.LanbeRel_Summary_Title),
                viewState = step.toViewState(),
                step = step,
                items = listOf(TextModel.Plain(step.title.orEmpty())),
            )
        }

        is LanbeRelSection.PicturesSection -> {
            WizardStep.PicturesStep(
                header = TextModel.WithParams(R.string.LanbeRel_Summary_Photo),
                viewState = step.toViewState(),
                step = step,
                items = step.pictures,
            )
        }

        is LanbeRelSection.PriceSection -> {
            val additionalData = step.additionalData

            // Anything other than Optional.Present leaves priceDetails null, so both fee
            // descriptions below are null and only the price titles show.
            val priceDetails = additionalData.let { (it as? Optional.Present) }?.value

            val fixedFees = priceDetails?.fixedFees
            val auctionFees = priceDetails?.auctionFees

            val auctionTitle = step.auctionPrice?.let {
                val title = TextModel.WithParams(
                    R.string.LanbeRel_Summary_Price_AuctionPrice,
                    listOf(it.toFormattedString()),
                )

                // The fee line appears only when both an auction price and auction fee data exist.
                val description = auctionFees?.let { fees -> helperText.format(it, fees, FeeType.Auction) }

                TitleDescription(title, description)
            }
            val fixedTitle = step.fixedPrice?.let {
                val title = TextModel.WithParams(
                    textRes = R.string.LanbeRel_Summary_Price_FixedPrice,
                    params = listOf(it.toFormattedString()),
                )

                val description = fixedFees?.let { fees -> helperText.format(it, fees, FeeType.Fixed) }

                TitleDescription(title, description)
            }

            // listOfNotNull keeps auction before fixed and drops prices that are not set; with
            // neither price the list is empty but the discount footer still shows.
            WizardStep.TitleDescriptionsStep(
                header = TextModel.WithParams(R.string.LanbeRel_Summary_Price),
                viewState = step.toViewState(),
                step = step,
                titleDescriptions = listOfNotNull(auctionTitle, fixedTitle),
                footer = ofStringRes(R.string.LanbeRel_Summary_Price_Discount_Disclaimer),
            )
        }

        is LanbeRelSection.ConditionSection -> {
            WizardStep.DefaultStep(
                header = TextModel.WithParams(R.string.LanbeRel_Summary_Condition),
                viewState = step.toViewState(),
                step = step,
                items = listOfNotNull(
                    when (step.condition) {
                        ItemCondition.NewCondition -> R.string.LanbeRel_Condition_New_Title
                        ItemCondition.LikeNewCondition -> R.string.LanbeRel_Condition_LikeNew_Title
                        ItemCondition.UsedCondition -> R.string.LanbeRel_Condition_Used_Title
                        ItemCondition.DefectiveCondition -> R.string.LanbeRel_Condition_Defective_Title
                        // A missing condition gives an empty item list rather than a blank row.
                        null -> null
                    }?.let { TextModel.WithParams(it) },
                ),
            )
        }

        is LanbeRelSection.ProductTypeSection -> {
            WizardStep.DefaultStep(
                header = TextModel.WithParams(R.string.LanbeRel_Summary_ProductType),
                viewState = step.toViewState(),
                step = step,
                items = listOf(TextModel.Plain(step.productType?.name.orEmpty())),
            )
        }

        is LanbeRelSection.AttributesSection -> {
            // With no attribute values filled in, a single "all optional" row replaces the
            // key-value list.
            if (step.hasNoValue) {
                WizardStep.DefaultStep(
                    header = TextModel.WithParams(R.string.LanbeRel_Summary_Attribute, listOf(step.productTypeName)),
                    viewState = step.toViewState(),
                    step = step,
                    items = listOf(TextModel.WithParams(R.string.LanbeRel_Summary_Attribute_AllOptionals)),
                )
            } else {
                WizardStep.KeyValueStep(
                    header = TextModel.WithParams(R.string.LanbeRel_Summary_Attribute, listOf(step.productTypeName)),
                    viewState = step.toViewState(),
                    step = step,
                    items = step.attributes.filter { it.values.isNotEmpty() }.associate {
                        val attribute = it.state.attribute
                        val value = it.values
                        attribute.name to when (attribute) {
                            is Attribute.EnumAttribute -> {
                                // Selected ids map to display names; an id missing from the
                                // attribute's values becomes an empty string, so ids ["a", "b"]
                                // with only "a" known render as "Red, ".
                                val valuesByIds = attribute.values.associateBy { enumAttr -> enumAttr.valueId }
                                value.joinToString { valueId -> valuesByIds[valueId]?.valueName.orEmpty() }
                            }

                            is Attribute.NumericAttribute -> value.joinToString(postfix = " ${attribute.unit}")
                        }
                    },
                )
            }
        }

        is LanbeRelSection.DeliverySection -> {
            WizardStep.DefaultStep(
                header = TextModel.WithParams(R.string.LanbeRel_Summary_Delivery),
                viewState = step.toViewState(),
                step = step,
                items = when (val deliveryOption = step.deliveryOption) {
                    is DeliveryOption2.LocationItem -> {
                        listOfNotNull(
                            TextModel.WithParams(
                                textRes = R.string.LanbeRel_Summary_DeliveryDescription_Shipping,
                                params = listOf(
                                    TextModel.WithParams(deliveryOption.postType.toPostPriority()?.id ?: 0),
                                    deliveryOption.price.toFormattedString(),
                                ),
                            ),
                            TextModel.WithParams(R.string.LanbeRel_Summary_DeliveryDescription_PickupAllowed).takeIf {
                                // pickupAllowed is nullable; null is treated the same as false and
                                // drops the pickup row.
                                step.pickupAllowed == true
                            },
                        )
                    }
                    is DeliveryOption2.ShippingItem -> {
                        // Shipping items render exactly like location items: shipping line plus an
                        // optional pickup line.
                        listOfNotNull(
                            TextModel.WithParams(
                                textRes = R.string.LanbeRel_Summary_DeliveryDescription_Shipping,
                                params = listOf(
                                    TextModel.WithParams(deliveryOption.postType.toPostPriority()?.id ?: 0),
                                    deliveryOption.price.toFormattedString(),
                                ),
                            ),
                            TextModel.WithParams(R.string.LanbeRel_Summary_DeliveryDescription_PickupAllowed).takeIf {
                                step.pickupAllowed == true
                            },
                        )
                    }
                    is DeliveryOption2.PickupOnlyItem -> {
                        listOf(TextModel.WithParams(R.string.LanbeRel_Summary_DeliveryDescription_Pickup))
                    }
                    // With no delivery option chosen the card has no rows.
                    null -> emptyList()
                },
            )
        }

        is LanbeRelSection.DescriptionSection -> {
            WizardStep.DefaultStep(
                header = TextModel.WithParams(R.string.LanbeRel_Summary_Description),
                viewState = step.toViewState(),
                step = step,
                items = listOf(TextModel.Plain(step.description.orEmpty())),
            )
        }

        is LanbeRelSection.TimingSection -> {
            val startTime = step.startTime
            WizardStep.TimingStep(
                header = TextModel.WithParams(R.string.LanbeRel_Summary_Timing),
                viewState = step.toViewState(),
                step = step,
                titleDescriptions = listOf(
                    TitleDescription(
                        title = ofStringRes(R.string.LanbeRel_Summary_Timing_Content_Start),
                        description = if (step.isPlanned) {
                            // A planned listing without a start time falls back to the "now" text,
                            // the same as an unplanned one.
                            startTime?.let {
                                ofText(TimeFormatter.formatDateWithDefaults(startTime, TIME_FORMAT_SUMMARY_TIMING))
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
                                R.string.LanbeRel_Summary_Timing_Content_RelistedYes
                            } else {
                                R.string.LanbeRel_Summary_Timing_Content_RelistedNo
                            },
                        ),
                    ),
                ),
            )
        }

        is LanbeRelSection.BoostsSection -> {
            step.boost?.let { boost ->
                val boostDetails = step.additionalData

                when (boostDetails) {
                    is Optional.Present -> {
                        // getValue throws NoSuchElementException when prices has no entry for
                        // boost.key, so the price map must hold every boost that can be selected.
                        val price = boostDetails.value.prices.getValue(boost.key)

                        WizardStep.TitleDescriptionsStep(
                            header = TextModel.WithParams(R.string.LanbeRel_Summary_Boost),
                            viewState = step.toViewState(),
                            step = step,
                            titleDescriptions = listOf(
                                TitleDescription(
                                    title = TextModel.WithParams(
                                        textRes = R.string.LanbeRel_Summary_Boost_Filled,
                                        params = listOf(boost.name, price.toFormattedString()),
                                    ),
                                    description = ofStringRes(R.string.LanbeRel_Summary_Boost_TimingInfo),
                                ),
                            ),
                        )
                    }

                    else -> {
                        // A boost is chosen but its price details are not Present yet, so the
                        // price slot shows "..." in place of a formatted price.
                        WizardStep.TitleDescriptionsStep(
                            header = TextModel.WithParams(R.string.LanbeRel_Summary_Boost),
                            viewState = step.toViewState(),
                            step = step,
                            titleDescriptions = listOf(
                                TitleDescription(
                                    title = TextModel.WithParams(
                                        textRes = R.string.LanbeRel_Summary_Boost_Filled,
                                        params = listOf(boost.name, "..."),
                                    ),
                                    description = ofStringRes(R.string.LanbeRel_Summary_Boost_TimingInfo),
                                ),
                            ),
                        )
                    }
                }
            } ?: run {
                // No boost is selected, so the card shows the empty-boost text instead of a title
                // and price.
                WizardStep.DefaultStep(
                    header = TextModel.WithParams(R.string.LanbeRel_Summary_Boost),
                    viewState = step.toViewState(),
                    step = step,
                    items = listOf(TextModel.WithParams(R.string.LanbeRel_Summary_Boost_Empty)),
                )
            }
        }
    }

    companion object {
        /**
         * Pattern: abbreviated weekday, two-digit day, abbreviated month, then 24-hour hours and
         * minutes.
         */
        private const val TIME_FORMAT_SUMMARY_TIMING = "E dd MMM, HH:mm"
    }
}
