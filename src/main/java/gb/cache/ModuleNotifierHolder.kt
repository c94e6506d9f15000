/*
 * Holds the module capability key under which a Releasable invalid-module notifier is stored.
 */
package gb.cache

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability

internal object ModuleNotifierHolder {
    val invalidModuleNotifier = ModuleCapability<Releasable>("InvalidModuleNotifier")
}
