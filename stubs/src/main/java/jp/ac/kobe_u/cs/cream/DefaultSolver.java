/*
 * Stand-in for the Cream constraint solver (jp.ac.kobe_u.cs.cream), which no package registry
 * serves: finite integer domains, the constraints ConstraintSolver and PinoutRecombination post
 * and a backtracking search. Only the members this program calls.
 */
package jp.ac.kobe_u.cs.cream;

import java.util.List;

/**
 * Depth-first search over the variables in the order they were made, each trying its values in
 * the order given. Each findNext goes on from the previous solution.
 */
public class DefaultSolver {

	private final List<IntVariable> vars;
	private final List<Constraint> constraints;
	private final int[] choice;
	private int depth = 0;
	private boolean finished = false;

	public DefaultSolver(Network net) {
		vars = net.variables;
		constraints = net.constraints;
		choice = new int[vars.size()];
		java.util.Arrays.fill(choice, -1);
	}

	/** Finds the next solution, leaving its values in the variables; false when none is left. */
	public boolean findNext() {
		if (finished) {
			return false;
		}
		int n = vars.size();
		// no variables: the one (empty) solution, then none
		if (n == 0) {
			finished = true;
			return true;
		}
		while (depth >= 0) {
			IntVariable v = vars.get(depth);
			v.assigned = false;
			choice[depth]++;
			if (choice[depth] >= v.domain.length) {
				choice[depth] = -1;
				depth--;
				continue;
			}
			v.value = v.domain[choice[depth]];
			v.assigned = true;
			if (accepted(v)) {
				if (depth == n - 1) {
					return true;
				}
				depth++;
			}
		}
		finished = true;
		return false;
	}

	private boolean accepted(IntVariable v) {
		for (Constraint c : constraints) {
			if (!c.accepts(v)) {
				return false;
			}
		}
		return true;
	}
}
