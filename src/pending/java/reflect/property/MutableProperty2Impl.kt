/*
 * Mutable property taking two receivers that adds a cached setter object to its base. Invoking
 * that setter passes both receivers and the value to call on the same cached instance.
 */
package reflect.property

import descriptors.PropertyDescriptorInfo
import kotlin.LazyThreadSafetyMode.PUBLICATION
import reflect.MutableProperty2

class MutableProperty2Impl<D, E, V> : PropertyImplBase2<D, E, V>, MutableProperty2<D, E, V> {
    /**
     * PUBLICATION lets racing threads each build a Setter2, but every reader then sees the first
     * one stored.
     */
    val setterLazy = lazy(PUBLICATION) { Setter2<D, E, V>(this@MutableProperty2Impl) }

    constructor(container: DeclarationContainer, descriptor: PropertyDescriptorInfo) : super(container, descriptor)

    override val setter : Setter2<D, E, V>
        get() = setterLazy.value

    class Setter2<D, E, V>(override val property: MutableProperty2Impl<D, E, V>) : PropertyImpl.SetterBase<V>(), MutableProperty2.Setter<D, E, V> {
        override val kProperty: MutableProperty2Impl<D, E, V>
            get() = property

        override fun invoke(d: D, e: E, v: V) {
            property.setterLazy.value.call(d, e, v)
        }
    }
}
