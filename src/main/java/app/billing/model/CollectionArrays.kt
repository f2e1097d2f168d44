/*
 * Copies a collection into an object array, sizing it from collection.size but trusting the
 * iterator: extra items grow the array, fewer items trim it. toArrayInto reuses the caller's array
 * when it is big enough and otherwise allocates one of the same component type. Both share one
 * growth rule and handle empty input without copying.
 */
package app.billing.model

import java.lang.reflect.Array as JArray

object CollectionArrays {
    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size != 0) {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                var result: Array<Any?> = arrayOfNulls(size)
                var i = 0
                while (true) {
                    val count = i + 1
                    result[i] = iterator.next()
                    if (count >= result.size) {
                        if (!iterator.hasNext()) {
                            return result
                        }
                        // grow by half, capped just below Int.MAX_VALUE
                        var newSize = count * 3 + 1 ushr 1
                        // The expression parses as (count * 3 + 1) ushr 1, so count 4 gives 13
                        // ushr 1 = 6. Once count * 3 + 1 overflows, the result can drop to count
                        // or below. The size is then pinned to Int.MAX_VALUE - 2, or the copy is
                        // refused if count is already there.
                        if (newSize <= count) {
                            if (count >= Int.MAX_VALUE - 2) {
                                throw OutOfMemoryError()
                            }
                            newSize = Int.MAX_VALUE - 2
                        }
                        result = result.copyOf(newSize)
                    } else if (!iterator.hasNext()) {
                        // The iterator ran out before the reported size was reached, so the array
                        // is trimmed to the count actually written.
                        return result.copyOf(count)
                    }
                    i = count
                }
            }
        }
        // Reached for an empty collection, or when size was nonzero but the iterator yielded
        // nothing.
        return EMPTY
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size != 0) {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                // Reflection keeps the runtime component type of the caller's array, so a String[]
                // argument gives a String[] result.
                var result: Array<Any?> = if (size <= array.size) array else JArray.newInstance(array.javaClass.componentType, size) as Array<Any?>
                var i = 0
                while (true) {
                    val count = i + 1
                    result[i] = iterator.next()
                    if (count >= result.size) {
                        if (!iterator.hasNext()) {
                            return result
                        }
                        // grow by half, capped just below Int.MAX_VALUE
                        var newSize = count * 3 + 1 ushr 1
                        if (newSize <= count) {
                            if (count >= Int.MAX_VALUE - 2) {
                                throw OutOfMemoryError()
                            }
                            newSize = Int.MAX_VALUE - 2
                        }
                        result = result.copyOf(newSize)
                    } else if (!iterator.hasNext()) {
                        // Here count is below result.size, so the index written below is in range.
                        if (result === array) {
                            // the caller's array was big enough: mark the end with null
                            array[count] = null
                            return array
                        }
                        return result.copyOf(count)
                    }
                    i = count
                }
            }
        }
        // For an empty collection, a null in the first slot tells the caller that nothing was
        // copied.
        if (array.isNotEmpty())
            array[0] = null
        return array
    }

    @JvmField
    val EMPTY: Array<Any?> = arrayOfNulls(0)
}
