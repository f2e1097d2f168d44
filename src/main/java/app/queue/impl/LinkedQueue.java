/*
 * An unbounded linked queue where producers swap the tail and then link the old tail to the new
 * node. Poll advances head past a sentinel node whose value is already taken. Head equal to tail
 * means empty; between a producer's swap and its link, poll spins until the link appears.
 */
package app.queue.impl;

import queues.PollableQueue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * LinkedQueue
 */
public final class LinkedQueue<T> implements PollableQueue<T> {

    public final AtomicReference<Node<T>> tail;
    public final AtomicReference<Node<T>> head;

    public LinkedQueue() {
        AtomicReference<Node<T>> h = this.head = new AtomicReference<>();
        AtomicReference<Node<T>> t = this.tail = new AtomicReference<Node<T>>();

        Node<T> tmp = new Node<>();
        h.lazySet(tmp);
        // Head and tail start on the same empty sentinel, so the queue starts empty.
        t.getAndSet(tmp);
    }

    @Override
    public void clear() {
        //noinspection StatementWithEmptyBody
        while (poll() != null && !isEmpty()) ;
    }

    @Override
    public T poll() {
        Node<T> currentHead = head.get();
        Node<T> nextNode = currentHead.get();
        if (nextNode != null) {
            T nextValue = nextNode.value;
            // Clearing the value keeps this node, now the sentinel, from holding the returned
            // element.
            nextNode.value = null;
            head.lazySet(nextNode);
            return nextValue;
        } else if (currentHead != tail.get()) {
            // await until the producer sets the next node.
            while ((nextNode = currentHead.get()) == null) ;

            T nextValue = nextNode.value;
            nextNode.value = null;
            head.lazySet(nextNode);
            return nextValue;
        } else {
            return null;
        }
    }

    @Override
    public boolean isEmpty() {
        return head.get() == tail.get();
    }

    @Override
    public boolean offer(T nextValue) {
        // Nulls are refused because poll returns null to mean empty.
        Objects.requireNonNull(nextValue, "Null is not a valid element");
        Node<T> nextNode = new Node<>(nextValue);
        // getAndSet gives each producer its own previous tail to link.
        tail.getAndSet(nextNode).lazySet(nextNode);
        return true;
    }

    public static final class Node<E> extends AtomicReference<Node<E>> {

        public E value;

        public Node() {
        }

        public Node(E value) {
            this.value = value;
        }
    }
}
