/*
 * Implements a CoroutineContext as a left-nested chain in which each node adds one element on top
 * of its left context. Lookups walk from the newest element toward the leftmost context, while
 * fold visits the leftmost first. minusKey rebuilds only the nodes above the removed element.
 * Equality ignores order: it compares sizes, then checks that each element of one chain is found,
 * equal, in the other.
 */
package app.billing.kotlin

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Context made of a left context and one more element on top of it.
class c_2(
    val left: CoroutineContext,
    val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    /**
     * Loops down the chain instead of recursing, so the outermost matching element wins; once left
     * is no longer a c_2, that context's own get gives the answer.
     */
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is c_2) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    /**
     * A match on the top element returns left as is; an unchanged left reuses this node, and a
     * left emptied to EmptyCoroutineContext leaves the element alone as the whole context.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> c_2(newLeft, element)
        }
    }

    /**
     * Starts at 2 for this node's element plus the final non-c_2 left; for c_2(c_2(A, B), C) the
     * loop steps once, giving 3.
     */
    fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            cur = cur.left as? c_2 ?: return size
            size++
        }
    }

        private fun contains(element: CoroutineContext.Element): Boolean {
        return get(element.key) == element
    }

    private fun containsAll(context: c_2): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is c_2) {
                cur = next
            } else {
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equal size plus every element of this found in other makes the two sets match.
        return this === other || other is c_2 && other.size() == size() && other.containsAll(this)
    }

    /**
     * Works out to the sum of all element hashes, so chains equal in any order hash alike.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * The leftmost element comes first, so c_2(A, B) prints as "[A, B]".
     */
    override fun toString(): String =
        "[" + fold("") {
            acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
