/*
 * Fold step that returns the first ThreadContextElement in a context and keeps returning it once
 * found, so later elements are ignored; it yields null when there is none.
 */
package app.billing.coroutines

import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.ThreadContextElement

object FindThreadElementFold : Function2<ThreadContextElement<*>?,
    Element, ThreadContextElement<*>?> {
  override fun invoke(
    element: ThreadContextElement<*>?,
    next: Element,
  ): ThreadContextElement<*>? = when {
    element != null -> element // already found
    next is ThreadContextElement<*> -> next
    else -> null
  }
}
