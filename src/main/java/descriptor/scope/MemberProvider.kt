package descriptor.scope

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor

/**
 * Interface for fetching members (function names, properties, constructors, classifiers) of classes.
 */
interface MemberProvider {

    /**
     * Returns all function names available for the given class.
     */
    fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * Returns property descriptors for the given name and class.
     */
    fun getPropertyDescriptors(name: Name, classDescriptor: ClassDescriptor): Collection<PropertyDescriptor>

    /**
     * Returns constructors for the given class.
     */
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor>

    /**
     * Returns classifier descriptors for the given class.
     */
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<ClassifierDescriptor>

    /**
     * A MemberProvider that returns empty collections for all operations.
     */
    object EmptyMemberProvider : MemberProvider {
        // Every lookup returns an empty list, never null, whatever class or name is passed, so
        // callers can iterate results without null checks.
        override fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name> = emptyList()
        override fun getPropertyDescriptors(name: Name, classDescriptor: ClassDescriptor): Collection<PropertyDescriptor> = emptyList()
        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor> = emptyList()
        // Result elements are ClassifierDescriptor values, not Name values.
        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<ClassifierDescriptor> = emptyList()
    }
}
