/*
 * Translates between the filter list shown to the user and the recommendation data.
 * buildFilterRequest reads the NEAR_ME switch's Distance, the first selected PRICE range and all
 * selected SIZE strings into a FilterRequest. buildFilters works on a copy of the current filters.
 * It upserts NEAR_ME and SIZE from the SuggestedFilters response, carrying over the switch state
 * and the chosen sizes, then appends PRICE only when no PRICE filter is present. The
 * RangeAttribute kept as a PRICE value's data is what buildFilterRequest later sends.
 */
package app.filter

import app.similar.LabeledFilter
import app.similar.upsertById
import ch.ricardo.ai.view.result.Distance
import ch.ricardo.ai.view.result.FilterValue
import ch.ricardo.ai.view.result.MultipleValueFilter
import ch.ricardo.ai.view.result.SwitchFilter
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.shared.ui.model.ofText
import com.qxl.Client.R
import kotlin.math.roundToInt
import recommendation.models.RangeAttribute
import recommendation.models.SuggestedFilters

class DefaultFilterMapper : FilterMapper {

    override fun buildFilterRequest(filters: List<LabeledFilter>): FilterRequest {
        val rangeFilters =
            mutableMapOf<String, RangeAttribute>()
        val attributes =
            mutableMapOf<String, List<String>>()
        var zipCode: String? = null
        var range: Int? = null

        // Only the switch's data value is read here, so zip code and range are filled whenever a
        // NEAR_ME SwitchFilter holding a Distance exists.
        filters
            .firstOrNull { it.id == "NEAR_ME" }
            ?.let { it as? SwitchFilter<*> }
            ?.let { it.dataValue as? Distance }
            ?.also {
                zipCode = it.zipCode
                range = it.range
            }

        filters.filterIsInstance<MultipleValueFilter<*>>().apply {
            firstOrNull { it.id == "PRICE" }
                ?.let { filter ->
                    val selected = filter.selectedValues.firstOrNull()
                    // This local shadows the outer range, so the NEAR_ME range set above is left
                    // untouched.
                    val range = selected?.dataValue as? RangeAttribute
                    range?.also { rangeFilters[filter.key] = it }
                }
            firstOrNull { it.id == "SIZE" }
                ?.let { filter ->
                    val sizes = filter.selectedValues
                        .mapNotNull { value -> value.dataValue as? String }
                    // The key is stored even when no sizes are selected, so an empty list still
                    // makes attributes non-null in the request.
                    attributes[filter.key] = sizes
                }
        }

        return FilterRequest(zipCode, range, rangeFilters.ifEmpty { null }, attributes.ifEmpty { null })
    }


    override fun buildFilters(
        response: SuggestedFilters,
        currentFilters: List<LabeledFilter>,
    ): ArrayList<LabeledFilter> {
        // toMutableList yields a new ArrayList, so the cast holds and edits below touch only this
        // copy, not currentFilters.
        val additionalFilters = currentFilters.toMutableList() as ArrayList<LabeledFilter>

        response.nearMe?.also { nearMe ->
            val zipCode = nearMe.zipCode
            // The new switch is on only if a current NEAR_ME filter had an equal Distance and was
            // on. With zip 8000 and range 10 switched on, a response of zip 8000 and range 20
            // brings it back off.
            upsertById(
                additionalFilters,
                SwitchFilter(
                    TextModel.WithParams(R.string.Filter_Near_ZipCode, listOf(zipCode)),
                    "NEAR_ME",
                    currentFilters.filterIsInstance<SwitchFilter<Distance>>()
                        .firstOrNull { it.id == "NEAR_ME" && it.dataValue == Distance(zipCode = zipCode, range = nearMe.range) }?.switchValue
                        ?: false,
                    Distance(
                        zipCode = zipCode,
                        range = nearMe.range,
                    ),
                ),
            )
        }

        response.size
            ?.also {
                // Previously selected sizes are carried over as they are, without being checked
                // against the new possibleValues.
                upsertById(
                    additionalFilters,
                    MultipleValueFilter(
                        id = "SIZE",
                        key = it.key,
                        label = ofStringRes(R.string.Filter_Size),
                        isMultiSelect = true,
                        possibleValues = it.values.map { value -> FilterValue(value.id, value.name.ofText()) },
                        selectedValues = currentFilters.filterIsInstance<MultipleValueFilter<String>>()
                            .firstOrNull { filter -> filter.id == "SIZE" }
                            ?.selectedValues ?: emptyList(),
                    ),
                )
            }

        response.price
            ?.also {
                // An existing price filter is kept as it is
                if (additionalFilters.any { filter -> filter.id == "PRICE" }) {
                    // Because also is inline, this return leaves buildFilters itself and hands
                    // back the list with NEAR_ME and SIZE already upserted.
                    return additionalFilters
                }
                additionalFilters.add(
                    MultipleValueFilter(
                        id = "PRICE",
                        key = it.key,
                        label = ofStringRes(R.string.Filter_Price),
                        isMultiSelect = false,
                        possibleValues = it.ranges.mapNotNull { range ->
                            val min = range.min?.roundToInt()
                            val max = range.max?.roundToInt()
                            // Bounds are rounded first. Min 10.4 and max 49.6 give "10 - 50", max
                            // 100 alone gives "0 - 100", and min 200 alone gives "200+". A range
                            // with neither bound is dropped by mapNotNull.
                            val displayString = when {
                                min != null && max != null -> "$min - $max"
                                max != null -> "0 - $max"
                                min != null -> "$min+"
                                else -> null
                            }
                            displayString?.let { text ->
                                FilterValue(
                                    range,
                                    TextModel.WithParams(R.string.Checkout_Currency, listOf(text)),
                                )
                            }
                        },
                    ),
                )
            }

        return additionalFilters
    }

}
