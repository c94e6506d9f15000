/*
 * Defines the two detection tabs, Buy and Sell, each carrying its string-resource label.
 */
package detection2

import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R

internal sealed class TabState(label: TextModel.WithParams) {

    /**
     * Exposed as the wider TextModel type rather than WithParams.
     */
    val label: TextModel = label

    data object Buy : TabState(ofStringRes(R.string.AI_Tab_Buy))
    data object Sell : TabState(ofStringRes(R.string.AI_Tab_Sell))
}
