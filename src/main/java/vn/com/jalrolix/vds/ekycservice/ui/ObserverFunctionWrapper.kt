/*
 * Adapts a plain Kotlin function to a LiveData Observer and forwards each value to it. Because the
 * function is exposed through FunctionAdapter, wrappers around the same function compare equal and
 * share a hash code.
 */
package vn.com.jalrolix.vds.ekycservice.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionWrapper<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Wrappers are equal when they delegate to the same function
    override fun equals(other: Any?): Boolean {
        // Equality holds with any Observer that is also a FunctionAdapter, not only with this
        // class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
