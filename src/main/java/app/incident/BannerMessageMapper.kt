/*
 * Maps each banner screen to the outage notification string resource shown on it. Homepage, search
 * results and saved cockpit each get their own text, and every other screen falls back to the
 * generic message.
 */
package app.incident

import app.banner2.BannerScreen
import app.banner2.MessageMapper
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R

internal class BannerMessageMapper : MessageMapper {

    override fun mapToText(screen: BannerScreen): TextModel.WithParams = when(screen) {
        BannerScreen.HOMEPAGE -> ofStringRes(R.string.Outage_Notification_Message_Home)
        BannerScreen.SRP -> ofStringRes(R.string.Outage_Notification_Message_SRP)
        BannerScreen.SAVED_COCKPIT -> ofStringRes(R.string.Outage_Notification_Message_Favourites)
        else -> ofStringRes(R.string.Outage_Notification_Message)
    }
}
