package com.st.microxplorer.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashSet;
import java.util.Set;

import jp.ac.kobe_u.cs.cream.IntVariable;
import jp.ac.kobe_u.cs.cream.Relation;

import org.junit.jupiter.api.Test;

class ConstraintSolverTest {

    @Test
    void findsEveryAllDifferentAssignmentInRowOrder() {
        ConstraintSolver solver = new ConstraintSolver(new int[][] { { 4, 7 }, { 7 }, { 7, 4, 9 } });
        Set<String> found = new HashSet<String>();
        int[] s;
        while ((s = solver.findNext()) != null) {
            found.add(s[0] + "," + s[1] + "," + s[2]);
        }
        assertEquals(Set.of("4,7,9"), found);
        assertNull(new ConstraintSolver(new int[][] { { 3, 5 }, { 3 }, { 5 } }).findNext());
    }

    @Test
    void relationsPostedByTheCallerAreRespected() {
        // PinoutRecombination's way: the variables come fewest values first, and the relation
        // matrix is indexed by value + 1.
        ConstraintSolver solver = new ConstraintSolver(new int[][] { { 2, 5, 6 }, { 5, 6 } }, false);
        IntVariable[] vars = solver.getIntVariables();
        SortableDomain[] rows = solver.getSortableDomains();
        assertEquals(1, rows[0].index);
        boolean[][] match = new boolean[rows[0].size][rows[1].size];
        match[6 + 1][2 + 1] = true; // row 1 on 6 goes with row 0 on 2
        new Relation(solver.getNetwork(), vars[0], match, vars[1]);
        assertArrayEquals(new int[] { 2, 6 }, solver.findNext());
        assertNull(solver.findNext());
    }
}
