package android.support.v4.c;

public class m<E> implements Cloneable {
    // Marks a removed value until gc() compacts the arrays
    private static final Object co = new Object();
    private boolean cp = false;
    private int[] cq;
    private Object[] cr;
    private int cd;

    @Override
    public Object clone() {
        return aa();
    }

    public m(int capacity) {
        if (capacity == 0) {
            this.cq = c.bV;
            this.cr = c.bX;
        } else {
            capacity = c.k(capacity);
            this.cq = new int[capacity];
            this.cr = new Object[capacity];
        }
        this.cd = 0;
    }

    public m() {
        this(10);
    }

    public m<E> aa() {
        m<E> clone = null;
        try {
            clone = (m) super.clone();
            clone.cq = (int[]) this.cq.clone();
            clone.cr = (Object[]) this.cr.clone();
        } catch (CloneNotSupportedException e) {
        }
        return clone;
    }

    private void gc() {
        int i;
        int n = this.cd;
        int o = 0;
        int[] keys = this.cq;
        Object[] values = this.cr;
        for (i = 0; i < n; i++) {
            Object val = values[i];
            if (val != co) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }
                o++;
            }
        }
        this.cp = false;
        this.cd = o;
    }

    public int size() {
        if (this.cp) {
            gc();
        }
        return this.cd;
    }

    public int keyAt(int index) {
        if (this.cp) {
            gc();
        }
        return this.cq[index];
    }

    public E valueAt(int index) {
        if (this.cp) {
            gc();
        }
        return (E) this.cr[index];
    }

    public void clear() {
        int n = this.cd;
        Object[] values = this.cr;
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }
        this.cd = 0;
        this.cp = false;
    }

    @Override
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(this.cd * 28);
        buffer.append('{');
        for (int i = 0; i < this.cd; i++) {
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
