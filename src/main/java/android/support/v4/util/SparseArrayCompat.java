/*
 * Keeps int keys and their values in two parallel arrays, of which the first mSize slots are in
 * use. A removed value stays in place as the DELETED marker while mGarbage is set. size, keyAt and
 * valueAt run gc first, so the indexes they use refer to the compacted order.
 */
package android.support.v4.util;

public class SparseArrayCompat<E> implements Cloneable {
    // Marks a removed value until gc() compacts the arrays
    private static final Object DELETED = new Object();
    private boolean mGarbage = false;
    private int[] mKeys;
    private Object[] mValues;
    private int mSize;

    public SparseArrayCompat(int capacity) {
        if (capacity == 0) {
            this.mKeys = ContainerHelpers.EMPTY_INTS;
            this.mValues = ContainerHelpers.EMPTY_OBJECTS;
        } else {
            capacity = ContainerHelpers.idealIntArraySize(capacity);
            this.mKeys = new int[capacity];
            this.mValues = new Object[capacity];
        }
        this.mSize = 0;
    }

    public SparseArrayCompat() {
        this(10);
    }

    @Override
    public SparseArrayCompat<E> clone() {
        SparseArrayCompat<E> clone = null;
        try {
            // super.clone() copies only references, so both arrays are cloned as well; the copy
            // can then change its slots without touching this array's, though the values
            // themselves stay shared.
            clone = (SparseArrayCompat<E>) super.clone();
            clone.mKeys = this.mKeys.clone();
            clone.mValues = this.mValues.clone();
        } catch (CloneNotSupportedException e) {
        }
        return clone;
    }

    private void gc() {
        int i;
        int n = this.mSize;
        int o = 0;
        int[] keys = this.mKeys;
        Object[] values = this.mValues;
        // Each kept entry slides down to the next free slot o, and its old value slot is nulled.
        // With values [a, DELETED, c] and size 3, c moves to slot 1, slot 2 is nulled and mSize
        // becomes 2.
        for (i = 0; i < n; i++) {
            Object val = values[i];
            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }
                o++;
            }
        }
        this.mGarbage = false;
        this.mSize = o;
    }

    public int size() {
        if (this.mGarbage) {
            gc();
        }
        return this.mSize;
    }

    public int keyAt(int index) {
        if (this.mGarbage) {
            gc();
        }
        return this.mKeys[index];
    }

    public E valueAt(int index) {
        if (this.mGarbage) {
            gc();
        }
        return (E) this.mValues[index];
    }

    public void clear() {
        int n = this.mSize;
        Object[] values = this.mValues;
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }
        this.mSize = 0;
        this.mGarbage = false;
    }

    @Override
    public String toString() {
        // size() runs before mSize is read, so a pending gc has already fixed the count that sizes
        // the buffer and bounds the loop. A value that is this array itself prints as "(this Map)"
        // rather than recursing.
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(this.mSize * 28);
        buffer.append('{');
        for (int i = 0; i < this.mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(keyAt(i));
            buffer.append('=');
            E value = valueAt(i);
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
