/*
 * Component that also exposes a Settings2 instance through its settings property.
 */
package app.provider

import component.Component
import settings.Settings2

interface Provider : Component {
    val settings: Settings2
}
