/*
 * Holds the attribute key that stores a request body's type info.
 */
package app.httprequest

import io.ktor.util.AttributeKey
import app.typeinfo.TypeInfo

object BodyTypeKeys {
    val BodyTypeKey: AttributeKey<TypeInfo> = AttributeKey<TypeInfo>("BodyTypeAttributeKey")
}
