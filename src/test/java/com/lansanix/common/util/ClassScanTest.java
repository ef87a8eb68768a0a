/*
 * Checks that SerializeUtil.getAllClassByInterface finds the implementations of a nested
 * interface, including abstract ones, and that it returns null when given a class instead of an
 * interface.
 */
package com.lansanix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassScanTest {
    public interface Move {
    }

    public static class Stone implements Move {
    }

    /**
     * Abstract implementations are still expected in the result.
     */
    public abstract static class Pass implements Move {
    }

    @Test
    public void findsTheImplementationsInTheInterfacesPackage() {
        List<Class> found = SerializeUtil.getAllClassByInterface(Move.class);
        // Comparing as sets makes the check independent of the order in which classes are found.
        assertEquals(new HashSet<>(Arrays.asList(Stone.class, Pass.class)), new HashSet<>(found));
        assertNull(SerializeUtil.getAllClassByInterface(Stone.class));
    }
}
