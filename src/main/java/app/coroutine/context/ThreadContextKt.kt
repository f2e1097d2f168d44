/*
 * Switches thread-local state for each ThreadContextElement in a coroutine context and later puts
 * it back. updateThreadContext counts such elements, updates each one and returns the value that
 * restoreThreadContext needs to undo those changes. The two calls are meant to be paired, with
 * restore given the value that update returned.
 */
package app.coroutine.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal val noThreadElements: Symbol = Symbol("NO_THREAD_ELEMENTS")

/**
 * Starting from 0, this yields 0 when there are none, the element itself when there is one, and a
 * count otherwise. For three elements it goes 0, then the element, then 2, then 3, because a
 * non-Int accumulator is read as 1.
 */
internal val countFold: Function2<Any?, CoroutineContext.Element, Any?> = { countAndElement, element ->
    if (element is ThreadContextElement<*>) {
        (countAndElement as? Int ?: 1).let {
            if (it == 0) element else it + 1
        }
    } else {
        countAndElement
    }
}

internal val findElementFold: Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> = { found, element ->
    found ?: (element as? ThreadContextElement<*>)
}

internal val updateStateFold: Function2<ThreadState, CoroutineContext.Element, ThreadState> = { state, element ->
    if (element is ThreadContextElement<*>) {
        val oldValue = element.updateThreadContext(state.context)
        state.values[state.index] = oldValue
        // Old values and elements share an index so that restore can pair them again.
        state.elements[state.index++] = element as ThreadContextElement<Any?>
    }
    state
}

internal fun CoroutineContext.restoreThreadContext(oldState: Any?) {
    if (oldState === noThreadElements) return
    if (oldState is ThreadState) {
        // Restores in reverse, so the element updated last is undone first.
        oldState.elements.indices.reversed().forEach { i ->
            oldState.elements[i]!!.restoreThreadContext(this, oldState.values[i])
        }
    } else {
        (fold(null, findElementFold) as ThreadContextElement<Any?>).restoreThreadContext(this, oldState)
    }
}

internal fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
    val state = oldState ?: fold(0, countFold)!!
    // The marker tells restoreThreadContext that there is nothing to undo.
    if (state == 0) return noThreadElements
    return if (state is Int) {
        fold(ThreadState(this, state), updateStateFold)
    } else {
        (state as ThreadContextElement<Any?>).updateThreadContext(this)
    }
}
