package app.similar

import ch.ricardo.shared.ui.model.TextModel

/** A filter of the similar articles (near me, price, size): its label and its id ("NEAR_ME", "PRICE", "SIZE"). */
abstract class LabeledFilter(val title: TextModel, open val id: String)
