/*
 * Wraps a lambda as an Observer that hands each update to it. Equality and hash go by the wrapped
 * function, not by the wrapper.
 */
package home.events

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
	val function: (update: Any?) -> Unit
) : Observer<Any?>, FunctionAdapter
{
	override fun getFunctionDelegate(): Function<*> = function

	override fun onChanged(update: Any?)
	{
		function(update)
	}

	// Equal to any Observer that is also a FunctionAdapter whose delegate equals this function.
	override fun equals(other: Any?): Boolean = if (other is Observer<*> && other is FunctionAdapter)
	{
		getFunctionDelegate() == other.getFunctionDelegate()
	}
	else
	{
		false
	}

	override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
