/*
 * Fold step that applies each thread context element to the current thread, storing the element
 * and the value it returns in the next slot of the shared ThreadState.
 */
package app.billing.coroutines

import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.ThreadContextElement

object AppendThreadElementFold : Function2<ThreadState, Element, ThreadState> {
  override fun invoke(state: ThreadState, element: Element): ThreadState {
    when {
      element is ThreadContextElement<*> -> {
        @Suppress("UNCHECKED_CAST")
        val context = element as ThreadContextElement<Any?>
        val oldValue = context.updateThreadContext(state.context)
        state.values[state.index] = oldValue
        state.elements[state.index] = context
        state.index++
      }
    }
    return state
  }
}
