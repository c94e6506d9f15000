/*
 * Stacks a delivery address as four start-aligned text lines. The heading comes first, in a muted
 * caption style. Then come the name, the street, and finally the zip code and city joined by a
 * single space.
 */
package app.article

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.theme.disabledColor

@Composable
fun DeliveryDetailsContent(
    delivery: AccountViewModel.FieldAttributeDefinition,
    heading: String
) {
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = heading,
            color = MaterialTheme.colors.disabledColor(),
            style = MaterialTheme.typography.caption
        )
        Text(
            text = delivery.name,
            style = MaterialTheme.typography.body1
        )
        Text(
            text = delivery.street,
            style = MaterialTheme.typography.body1
        )
        // Zip code comes first, so zipcode 12345 and city Springfield render as "12345
        // Springfield".
        Text(
            text = "${delivery.zipcode} ${delivery.city}",
            style = MaterialTheme.typography.body1
        )
    }
}
