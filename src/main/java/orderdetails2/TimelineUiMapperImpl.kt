/*
 * Maps each domain timeline step, keeping their order, into a UI step. Closed steps get resolved
 * texts, a zone- and locale-formatted date and optional tracking extras. Open steps get a fixed
 * title and a resolved description. Any missing translation falls back to TextModel.Empty.
 */
package orderdetails2

import app.common2.LanguageManager
import app.time.MonthNames
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalShipping
import kotlinx.datetime.toKotlinInstant
import com.qxl.Client.R
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.toLocalDateTime
import order.timeline.TimelineDomainModel

internal class TimelineUiMapperImpl(
  private val localeManager: LanguageManager,
  private val timelineTranslationResolver: TimelineTranslationResolver,
  private val timeZone: TimeZone
) : TimelineUiMapper {

  override fun buildTimeline(domainModel: TimelineDomainModel, timelineActions: TimelineActions): ArrayList<TimelineStep> =
    domainModel.timeline.mapTo(ArrayList<TimelineStep>()) { step ->
      when (step) {
        is order.timeline.TimelineStep.ClosedStep -> {
          val timestamp = step.occurredAt
          // A null occurredAt gives an empty date. Otherwise the instant becomes a local date-time
          // in the injected zone, formatted with the locale's short month names.
          val date = if (timestamp == null) TextModel.Empty else
            TextModel.Plain(timestamp.instant.toKotlinInstant().toLocalDateTime(timeZone).format(MonthNames.shortMonthNames(localeManager.getLocale())))
          // The resolver runs twice per closed step, once for each text. A null translation or a
          // null field leaves that text empty.
          TimelineStep.ClosedStep(
              key = step.mileStoneKey.key,
              title = timelineTranslationResolver.resolveClosedTranslation(step.mileStoneKey)
                  ?.title?.let(::ofStringRes) ?: TextModel.Empty,
              description = timelineTranslationResolver.resolveClosedTranslation(step.mileStoneKey)?.description?.let(::ofStringRes) ?: TextModel.Empty,
              date = date,
              extraInformation = step.trackingData?.let { trackingInfo ->
                if (trackingInfo.trackingUrl.isNotBlank()) {
                  // A non-blank tracking URL takes priority. The action's lambda captures
                  // timelineActions and the URL and opens it only when invoked.
                  ClosedStepExtra.ClosedStepAction(
                      icon = Icons.Default.LocalShipping,
                      title = ofStringRes(R.string.OrderDetailsPage_Timeline_Milestone_TrackShipment),
                      action = { timelineActions.openUrl(trackingInfo.trackingUrl) }
                  )
                } else if (trackingInfo.trackingNumber.isNotBlank()) {
                  // Used when the URL is blank but a tracking number exists. The number fills the
                  // string's single parameter.
                  ClosedStepExtra.ClosedStepExtraText(
                      text = TextModel.WithParams(R.string.OrderDetailsPage_Timeline_Milestone_TrackShipment_Extras, listOf(trackingInfo.trackingNumber))
                  )
                } else {
                  // Tracking data with both fields blank adds no extra, the same as having no
                  // tracking data.
                  null
                }
              }
          )
        }

        is order.timeline.TimelineStep.OpenStep -> {
          // All open steps share one title. Only the description depends on the next action.
          TimelineStep.OpenStep(
              key = step.nextActionKey.key,
              title = ofStringRes(R.string.OrderDetailsPage_Buyer_Timeline_NextStep_Title),
              description = timelineTranslationResolver.resolveOpenTranslation(step.nextActionKey)?.description?.let(::ofStringRes)
                  ?: TextModel.Empty
          )
        }
      }
    }
}
