package android.support.v4.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class SparseArrayTest {

    @Test
    public void emptyArraysOfAnyCapacityAnswerTheirOwnCalls() {
        for (int capacity : new int[] {0, 3, 10}) {
            m<String> array = new m<>(capacity);
            assertEquals(0, array.size());
            assertEquals("{}", array.toString());
            m<String> copy = array.aa();
            assertNotSame(array, copy);
            assertEquals("{}", copy.clone().toString());
            array.clear();
            assertEquals(0, array.size());
            assertEquals(0, copy.size());
        }
    }
}
