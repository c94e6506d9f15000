/*
 * Key for attaching a callable member descriptor as user data to a callable descriptor.
 */
package gb.cache

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

object DefaultTypeKey : CallableDescriptor.UserDataKey<CallableMemberDescriptor>
