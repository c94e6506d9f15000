package orderdetails2

import app.common2.LanguageManager
import app.time.MonthNames
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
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

  /**
   * mapTo keeps the domain order and yields an empty list for an empty timeline.
   */
  override fun buildTimeline(domainModel: TimelineDomainModel, timelineActions: TimelineActions): ArrayList<TimelineStep> =
    domainModel.timeline.mapTo(ArrayList<TimelineStep>()) { step ->
      when (step) {
        is order.timeline.TimelineStep.Closed -> {
          val timestamp = step.timestamp
          // A missing timestamp leaves the date empty; otherwise it is shown in the injected zone
          // with localized short month names.
          val date = if (timestamp == null) TextModel.Empty else
            TextModel.Plain(timestamp.toLocalDateTime(timeZone).format(MonthNames.shortMonthNames(localeManager.locale)))
          // Title and description fall back to TextModel.Empty when there is no translation or no
          // id for that field.
          TimelineStep.ClosedStep(
              key = step.milestone.key,
              title = timelineTranslationResolver.resolveClosedTranslation(step.milestone)
                  ?.title?.ofStringRes() ?: TextModel.Empty,
              description = timelineTranslationResolver.resolveClosedTranslation(step.milestone)?.description?.ofStringRes() ?: TextModel.Empty,
              date = date,
              extraInformation = step.trackingData?.let { trackingInfo ->
                if (trackingInfo.trackingUrl.isNotBlank()) {
                  // A non-blank URL takes precedence over the tracking number and gives a tap
                  // action that opens it.
                  ClosedStepExtra.ClosedStepAction(
                      icon = e2.p_2.a(),
                      title = R.string.OrderDetailsPage_Timeline_Milestone_TrackShipment.ofStringRes(),
                      action = { timelineActions.openUrl(trackingInfo.trackingUrl) }
                  )
                } else if (trackingInfo.trackingNumber.isNotBlank()) {
                  // With only a number, it is shown as text with the number as the format
                  // parameter.
                  ClosedStepExtra.ClosedStepExtraText(
                      text = TextModel.WithParams(R.string.OrderDetailsPage_Timeline_Milestone_TrackShipment_Extras, listOf(trackingInfo.trackingNumber))
                  )
                } else {
                  // Blank URL and blank number attach no extra.
                  null
                }
              }
          )
        }

        is order.timeline.TimelineStep.Open -> {
          // All open steps share one fixed title; only the description comes from the action's
          // translation.
          TimelineStep.OpenStep(
              key = step.action.key,
              title = R.string.OrderDetailsPage_Buyer_Timeline_NextStep_Title.ofStringRes(),
              description = timelineTranslationResolver.resolveOpenTranslation(step.action)?.description?.ofStringRes()
                  ?: TextModel.Empty
          )
        }
      }
    }
}
