/*
 * Mutable single-receiver property that extends its base with a lazily built, cached setter. set
 * delegates to that setter's call, and the setter's invoke routes back through set, so both entry
 * points end at the same call. It can be built from a name and signature with an optional bound
 * receiver, or from a descriptor.
 */
package reflect.property

import descriptors.PropertyDescriptorInfo
import kotlin.LazyThreadSafetyMode.PUBLICATION
import reflect.MutableProperty

class MutablePropertyImpl<T, V> : PropertyImplBase<T, V>, MutableProperty<T, V> {
    /**
     * PUBLICATION may build more than one Setter under contention, but only the first is kept and
     * returned.
     */
    val setterLazy = lazy(PUBLICATION) { MutablePropertyImpl.Setter<T, V>(this@MutablePropertyImpl) }

    constructor(container: DeclarationContainer, name: String, signature: String, boundReceiver: Any?) : super(container, name, signature, boundReceiver)

    constructor(container: DeclarationContainer, descriptor: PropertyDescriptorInfo) : super(container, descriptor)

    override fun set(receiver : T, value : V) {
        setterLazy.value.call(receiver, value)
    }

    override val setter : Setter<T, V>
        get() = setterLazy.value

    class Setter<T, V>(override val property : MutablePropertyImpl<T, V>) : PropertyImpl.SetterBase<V>(), MutableProperty.Setter<T, V> {
        override val kProperty: MutablePropertyImpl<T, V>
            get() = property

        override fun invoke(receiver: T, value: V) {
            // Named arguments map the invoke order onto set's receiver-then-value parameters.
            property.set(value = value, receiver = receiver)
        }
    }
}
