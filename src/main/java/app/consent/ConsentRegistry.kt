package app.consent

import analytics2.BaseTrackingManager
import org.koin.core.component.KoinComponent

/**
 * Maps each consent category to the trackers that react when its consent changes.
 */
class ConsentRegistry(
    consentables: LinkedHashMap<ConsentCategory, List<BaseTrackingManager>>,
) : KoinComponent {
    /**
     * A category with no entry here notifies no trackers when its consent changes.
     */
    val consentables: Map<ConsentCategory, List<BaseTrackingManager>> = consentables
}
