/*
 * Extends FilterMapper with conversion of a stored order row into WelteRenDomainModel.
 */
package app.welteren

import app.filter2.FilterMapper
import app.order.db.OrderDataModel
import ch.ricardo.daldevio.WelteRenDomainModel

interface WelteRenMapper : FilterMapper {
        fun toArticle(welteRenDataModel: OrderDataModel): WelteRenDomainModel
}
