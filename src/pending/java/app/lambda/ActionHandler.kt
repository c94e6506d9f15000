/*
 * Runs one of six unrelated callbacks chosen by an integer action code. Each branch casts the
 * captured value and the argument to the types it expects, so a mismatched pair fails with a
 * ClassCastException. The branches navigate the feedback flow, format attribute labels, forward an
 * image upload, validate a last name, or copy state objects.
 */
package app.lambda

import address2.AddressField
import android.content.Context
import android.net.Uri
import app.similar.AttributeUiModel
import ch.ricardo.shared.ui.model.TextModel
import app.base.compose.Consumable
import app.ui.overlay.MessageState
import orderdetail.OrderDetailViewState
import feedbacknav.ScreenScope
import sections.SectionDefault
import sections.SectionUpdate
import shipping.ShippingAddress

/** Callback whose behaviour is chosen by [action]. */
class ActionHandler(val capture: Any?, val action: Int) : (Any?) -> Any {

  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?): Any {
    when (action) {
      0 -> {
        val event = value as FeedbackNavigationEvent
        val screenScope = capture as ScreenScope
        // Dismiss exits the scope, Next routes to the question by id, and Success goes to the
        // success route.
        return when (event) {
          is FeedbackNavigationEvent.Dismiss -> screenScope.onExit()
          is FeedbackNavigationEvent.Next ->
            screenScope.navController.navigate("feedback/questions/" + event.questionId)
          is FeedbackNavigationEvent.Success -> screenScope.navController.navigate("feedback/success")
        }
      }
      1 -> {
        val attribute = value as AttributeUiModel
        val context = capture as Context
        // A label resource, when present, is resolved and prefixed with a space. For example,
        // label "Size" and value "M" give "Size M".
        var text = attribute.value
        val labelRes = attribute.labelRes
        if (labelRes != null) {
          text = context.getString(labelRes) + " " + text
        }
        return text
      }
      2 -> {
        val uri = value as Uri?
        val onImageUploadReceived = capture as (Uri?) -> Unit
        onImageUploadReceived.invoke(uri)
        return Unit
      }
      3 -> {
        val input = value as String
        val validateInput = capture as (AddressField, String) -> Unit
        validateInput.invoke(AddressField.LAST_NAME, input)
        return Unit
      }
      4 -> {
        val address = value as ShippingAddress
        val city = capture as String
        // Returns a copy in which only the city is replaced, by the captured string.
        return address.copy(city = city)
      }
      else -> {
        // Any code other than 0 to 4 lands here. It clears loading, updates the sections and wraps
        // the captured text in a MessageState inside a Consumable.
        val content = value as OrderDetailViewState
        val message = capture as TextModel
        return content.copy(
          isLoading = false,
          sections = content.sections.update(SectionUpdate(7), SectionDefault(6)),
          messageEvent = Consumable(MessageState(message))
        )
      }
    }
  }
}
