/*
 * Walks an array from front to back as a read-only Iterator, keeping the next index in d. remove
 * always throws.
 */
package sa;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class a_2<T> implements Iterator<T>, ta.a_2 {
    public int d;
    public final T[] c;
    public a_2(T[] array) {
        this.c = array;
    }
    @Override
    public boolean hasNext() {
        return d < c.length;
    }
    @Override
    public T next() {
        try {
            return c[d++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // c[d++] raises d before the bounds check fails, so this undoes it. On a 2-element
            // array, a third next leaves d at 2 and throws NoSuchElementException.
            d--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
