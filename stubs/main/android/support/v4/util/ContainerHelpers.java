package android.support.v4.util;

/**
 * Stand-in for the support library's container helper, written from what SparseArrayCompat uses:
 * the shared empty arrays and the capacity that a requested size is rounded up to.
 */
class ContainerHelpers {

    static final int[] EMPTY_INTS = new int[0];

    static final Object[] EMPTY_OBJECTS = new Object[0];

    /** Rounds a capacity up to the next power of two. */
    static int idealIntArraySize(int capacity) {
        int size = Integer.highestOneBit(Math.max(capacity, 1));
        return size < capacity ? size << 1 : size;
    }
}
