package android.support.v4.c;

/**
 * Stand-in for the support library's container helper, written from what m uses: the shared empty
 * arrays and the capacity that a requested size is rounded up to.
 */
class c {

    static final int[] bV = new int[0];

    static final Object[] bX = new Object[0];

    /** Rounds a capacity up to the next power of two. */
    static int k(int capacity) {
        int size = Integer.highestOneBit(Math.max(capacity, 1));
        return size < capacity ? size << 1 : size;
    }
}
