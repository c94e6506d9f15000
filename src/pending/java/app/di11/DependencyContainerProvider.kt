/*
 * Returns the container from Holder.instance, or throws IllegalStateException if it is unset.
 */
package app.di11

object DependencyContainerProvider {


    fun getContainer(): DependencyContainer =
        DependencyContainer.Holder.instance ?: throw IllegalStateException("DependencyContainer has to be setup first!")
}
