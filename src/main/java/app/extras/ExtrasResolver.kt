/*
 * Supplies Koin parameters for view model creation. Values from the original holder are copied in,
 * if there is one, and any request for a SavedStateHandle is answered from the creation extras
 * instead of from the stored values.
 */
package app.extras

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import org.koin.core.parameter.ParametersHolder
import kotlin.reflect.KClass

/**
 * Parameters holder that builds a [SavedStateHandle] from the given extras when one is requested,
 * and otherwise resolves from the original parameters.
 */
class ExtrasResolver(
    originalParametersHolder: (() -> ParametersHolder)?,
    extras: MutableCreationExtras
) : ParametersHolder(_values = originalParametersHolder?.invoke()?.values?.toMutableList() ?: ArrayList()) {
    val extras: CreationExtras = extras

    /**
     * For SavedStateHandle the index is ignored, so the handle never has to be among the copied
     * values. Every such request calls createSavedStateHandle on the extras.
     */
    override fun <T> elementAt(i: Int, clazz: KClass<*>): T {
        return if (clazz == SavedStateHandle::class) {
            extras.createSavedStateHandle() as T
        } else {
            super.elementAt(i, clazz)
        }
    }

    /**
     * Type-based lookups get the same SavedStateHandle handling, and other types fall back to the
     * copied parameter values.
     */
    override fun <T> getOrNull(clazz: KClass<*>): T? {
        return if (clazz == SavedStateHandle::class) {
            extras.createSavedStateHandle() as T
        } else {
            super.getOrNull(clazz)
        }
    }
}
