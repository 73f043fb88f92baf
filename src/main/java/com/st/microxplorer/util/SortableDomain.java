package com.st.microxplorer.util;

/**
 * One row of a ConstraintSolver problem: the values one variable may take. Rows are sorted
 * fewest values first, so the search fixes the most constrained variables first.
 */
public class SortableDomain implements Comparable<SortableDomain> {

    /** Row of this domain in the problem as given. */
    public int index;
    /** Free for the caller (PinoutRecombination marks the rows it has linked by a relation). */
    public boolean done;
    /**
     * Dimension of a relation matrix over this variable: the solver's values are the given
     * values plus one, so it is the largest given value plus two.
     */
    public int size;

    final int[] values;

    public SortableDomain(int index, int[] values) {
        this.index = index;
        this.values = values;
        int max = -1;
        for (int v : values) {
            max = Math.max(max, v);
        }
        size = max + 2;
    }

    @Override
    public int compareTo(SortableDomain other) {
        return Integer.compare(values.length, other.values.length);
    }
}
