/*
 * Fixed-capacity ring buffer. head and tail indexes wrap modulo max, and size tracks how many
 * slots are in use. push throws when full and pop throws when empty. For example, with capacity 3,
 * after pushing a, b and c and popping a, the next push writes d into slot 0.
 */
package com.zalsano.welder;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class FixedQueue<T> implements Iterable<T>
{
    public T[] items;
    public int max;

    private int head;
    private int tail;
    private int size;
    /**
     * One iterator is reused and reset on each iterator() call, so two iterations over the same
     * queue at once share its position.
     */
    private FixedQueueIterator<T> iterator;

    @SuppressWarnings("unchecked")
    public FixedQueue(int capacity) {
        items = (T[]) new Object[capacity];
        max = capacity;
    }

    public void push(T value) {
        if (size >= max) {
            throw new IndexOutOfBoundsException(String.valueOf(this.size()));
        }
        items[tail++] = value;
        size++;
        wrap();
    }

    public T pop() {
        if (size < 1) {
            throw new NoSuchElementException(String.valueOf(head));
        }
        T headValue = items[head++];
        size--;
        wrap();
        return headValue;
    }

    /**
     * The indexes move by at most one per call, so the modulo only ever folds max back to 0.
     */
    private void wrap() {
        if (head >= max) {
            head %= max;
        }
        if (tail >= max) {
            tail %= max;
        }
    }

    public int size() {
        return size;
    }

    public void clear() {
        head = 0;
        tail = 0;
        size = 0;
    }

    @Override
    public Iterator<T> iterator() {
        if (iterator == null) {
            iterator = new FixedQueueIterator<T>(this);
        }
        iterator.reset();
        return iterator;
    }

    public static class FixedQueueIterator<T> implements Iterator<T>
    {
        private final FixedQueue<T> queue;
        int index;
        int visited;

        public FixedQueueIterator(FixedQueue<T> queue) {
            this.queue = queue;
            index = queue.head;
        }

        @Override
        public boolean hasNext() {
            return visited < queue.size();
        }

        @Override
        public T next() {
            if (visited >= queue.size()) {
                throw new NoSuchElementException(String.valueOf(index));
            }
            visited++;
            // Wraps the index before reading. In the example above, iteration visits slots 1, 2
            // and 0, yielding b, c and d.
            index %= queue.max;
            return queue.items[index++];
        }

        @Override
        public void remove() {
        }

        public void reset() {
            index = queue.head;
            visited = 0;
        }
    }
}
