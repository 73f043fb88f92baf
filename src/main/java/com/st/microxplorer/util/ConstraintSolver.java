package com.st.microxplorer.util;

import java.util.Arrays;

import jp.ac.kobe_u.cs.cream.DefaultSolver;
import jp.ac.kobe_u.cs.cream.IntVariable;
import jp.ac.kobe_u.cs.cream.Network;
import jp.ac.kobe_u.cs.cream.NotEquals;

/**
 * Picks one value in each row so that no two rows share a value (a pin or a DMA stream used
 * once). Callers may add relations between the variables (getNetwork, getIntVariables) before
 * the first findNext. Variables hold the given values plus one, and they come in the order of
 * getSortableDomains (fewest values first); findNext answers in the rows' original order.
 */
public class ConstraintSolver {

    private final Network network = new Network();
    private final SortableDomain[] domains;
    private final IntVariable[] variables;
    private DefaultSolver solver;
    private boolean finished = false;

    public ConstraintSolver(int[][] rows) {
        this(rows, true);
    }

    /**
     * With keepFirstPlace, each row's values are tried in the order given (its first value, such
     * as the pin a signal is on now, first); without, in increasing order.
     */
    public ConstraintSolver(int[][] rows, boolean keepFirstPlace) {
        domains = new SortableDomain[rows.length];
        for (int i = 0; i < rows.length; i++) {
            domains[i] = new SortableDomain(i, rows[i]);
        }
        Arrays.sort(domains);
        variables = new IntVariable[rows.length];
        for (int i = 0; i < domains.length; i++) {
            int[] values = new int[domains[i].values.length];
            for (int j = 0; j < values.length; j++) {
                values[j] = domains[i].values[j] + 1;
            }
            if (!keepFirstPlace) {
                Arrays.sort(values);
            }
            variables[i] = new IntVariable(network, values);
        }
        new NotEquals(network, variables);
    }

    public Network getNetwork() {
        return network;
    }

    public IntVariable[] getIntVariables() {
        return variables;
    }

    public SortableDomain[] getSortableDomains() {
        return domains;
    }

    /** The next assignment, one value a row in the rows' order, or null when there is none left. */
    public int[] findNext() {
        if (finished) {
            return null;
        }
        if (solver == null) {
            solver = new DefaultSolver(network);
        }
        if (!solver.findNext()) {
            done();
            return null;
        }
        int[] solution = new int[domains.length];
        for (int i = 0; i < domains.length; i++) {
            solution[domains[i].index] = variables[i].getValue() - 1;
        }
        return solution;
    }

    /** Ends the search; findNext gives null from now on. */
    public void done() {
        finished = true;
        solver = null;
    }
}
