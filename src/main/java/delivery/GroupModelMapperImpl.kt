package delivery

import app.delivery.ChipGroupModel
import app.delivery.GroupModelMapper
import app.delivery.SelectableOption
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R
import delivery2.DeliveryInfo

/**
 * The delivery step's options as one group of chips, the draft's choice selected (written from its callers: the
 * step's state is built from the draft's delivery info; SellingModule hands it to the step's view model).
 */
class GroupModelMapperImpl : GroupModelMapper {
    override fun toGroupModel(info: DeliveryInfo): ChipGroupModel = ChipGroupModel(R.string.LanbeRel_Delivery_SectionTitle_Options).apply {
        // A resumed draft keeps only the option's label, so the choice is matched by it.
        options = info.deliveryOptions.map { SelectableOption.Option(TextModel.Plain(it.label), it.label == info.selected?.label, it) }
    }
}
