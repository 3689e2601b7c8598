/*
 * Checks that an empty array, built at each capacity, reports size 0, prints {}, clones into a
 * distinct empty copy, and that clearing the original leaves the copy empty.
 */
package android.support.v4.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class SparseArrayCompatTest {

    @Test
    public void emptyArraysOfAnyCapacityAnswerTheirOwnCalls() {
        // Capacity 0 takes the shared empty arrays, while 3 and 10 take the sized branch of the
        // constructor.
        for (int capacity : new int[] {0, 3, 10}) {
            SparseArrayCompat<String> array = new SparseArrayCompat<>(capacity);
            assertEquals(0, array.size());
            assertEquals("{}", array.toString());
            SparseArrayCompat<String> copy = array.clone();
            assertNotSame(array, copy);
            assertEquals("{}", copy.clone().toString());
            array.clear();
            assertEquals(0, array.size());
            assertEquals(0, copy.size());
        }
    }
}
