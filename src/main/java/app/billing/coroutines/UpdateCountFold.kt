package app.billing.coroutines

import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.ThreadContextElement

object UpdateCountFold : Function2<Any?, Element, Any?> {
  override fun invoke(countOrElement: Any?, element: Element): Any? {
    when {
      element is ThreadContextElement<*> -> {
        // A non-Int accumulator is the one element seen so far, so it counts as 1 and the next
        // makes 2. Example: 0, then an element, then 2, then 3.
        val oldCount = if (countOrElement !is Int) 1 else countOrElement
        // a single element is kept as is; from the second one on, elements are counted
        return if (oldCount == 0) element else oldCount + 1
      }
      else -> return countOrElement
    }
  }
}
