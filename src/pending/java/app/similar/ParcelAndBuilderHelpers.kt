/*
 * Small helpers. One writes an int and a list's size to a Parcel and returns the list's iterator
 * so the caller can write the elements. One builds a PropertyReference1Impl and hands it to a
 * reflection factory. Two append values to a StringBuilder in a fixed order.
 */
package app.similar

import android.os.Parcel
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.ReflectionFactory as o0_2
import kotlin.jvm.internal.PropertyReference1Impl as x_2
import kotlin.reflect.KProperty1 as j_2

public fun writeIntAndListSize(parcel: Parcel, value: Int, list: List<*>): Iterator<*> {
    parcel.writeInt(value)
    parcel.writeInt(list.size)
    return list.iterator()
}

public fun createPropertyReference(
    owner: Class<*>,
    name: String?,
    signature: String?,
    flags: Int,
    factory: o0_2,
): j_2 {
    return factory.e(x_2(owner, name, signature, flags))
}

public fun appendLongValue(value: Long, suffix: String?, builder: StringBuilder) {
    builder.append(Color.i(value))
    builder.append(suffix)
}

public fun appendStrings(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
}
