/*
 * Puts a coroutine context's thread context elements onto the current thread and undoes them
 * later. updateThreadContext returns a marker when there are no elements, the value saved by a
 * lone element, or a ThreadState holding one saved value per element. restoreThreadContext must be
 * given exactly that returned object, so it can pick the matching way to undo the change.
 */
package app.billing.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.Symbol

public val NO_THREAD_ELEMENTS: Symbol = Symbol("NO_THREAD_ELEMENTS")

public val UPDATE_COUNT_FOLD: Function2<Any?, Element, Any?> = UpdateCountFold

public val FIND_ELEMENT_FOLD: Function2<ThreadContextElement<*>?, Element,
    ThreadContextElement<*>?> = FindThreadElementFold

public val APPEND_ELEMENT_FOLD:
    Function2<ThreadState, Element, ThreadState> = AppendThreadElementFold

@Suppress("UNCHECKED_CAST")
public fun CoroutineContext.restoreThreadContext(oldState: Any?): Unit {
  if (oldState === NO_THREAD_ELEMENTS) return
  if (oldState is ThreadState) {
    // restore in reverse order of the update
    for (i in oldState.elements.size - 1 downTo 0) {
      oldState.elements[i]!!.restoreThreadContext(this, oldState.values[i])
    }
    return
  }
  (fold(null, FIND_ELEMENT_FOLD) as ThreadContextElement<Any?>).restoreThreadContext(this, oldState)
}

public fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
  // A non-null oldState is taken as an earlier count-fold result, which skips a second pass over
  // the context.
  val countOrElement = oldState ?: fold(0, UPDATE_COUNT_FOLD)!!
  return when {
    countOrElement === 0 -> NO_THREAD_ELEMENTS
    countOrElement is Int -> fold(ThreadState(this, countOrElement), APPEND_ELEMENT_FOLD)
    else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(this)
  }
}
