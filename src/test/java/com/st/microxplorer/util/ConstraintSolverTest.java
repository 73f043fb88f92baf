/*
 * Checks that `findNext` enumerates assignments that take one value from each row with all values
 * distinct, and returns null once none are left.
 */
package com.st.microxplorer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ConstraintSolverTest {

    @Test
    void findsEveryAllDifferentAssignmentInRowOrder() {
        // Row 1 forces 7, which leaves 4 for row 0 and 9 for row 2, so 4,7,9 is the only solution.
        ConstraintSolver solver = new ConstraintSolver(new int[][] { { 4, 7 }, { 7 }, { 7, 4, 9 } });
        Set<String> found = new HashSet<String>();
        int[] s;
        while ((s = solver.findNext()) != null) {
            found.add(s[0] + "," + s[1] + "," + s[2]);
        }
        assertEquals(Set.of("4,7,9"), found);
        // Rows 1 and 2 take 3 and 5, leaving row 0 nothing.
        assertNull(new ConstraintSolver(new int[][] { { 3, 5 }, { 3 }, { 5 } }).findNext());
    }
}
