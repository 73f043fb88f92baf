/*
 * Stand-in for the Cream constraint solver (jp.ac.kobe_u.cs.cream), which no package registry
 * serves: finite integer domains, the constraints ConstraintSolver and PinoutRecombination post
 * and a backtracking search. Only the members this program calls.
 */
package jp.ac.kobe_u.cs.cream;

/**
 * No two of the variables take the same value.
 */
public class NotEquals extends Constraint {

	private final IntVariable[] vars;

	public NotEquals(Network net, IntVariable[] vars) {
		super(net);
		this.vars = vars.clone();
	}

	@Override
	boolean accepts(IntVariable v) {
		boolean in = false;
		for (IntVariable other : vars) {
			in |= other == v;
		}
		if (in) {
			for (IntVariable other : vars) {
				if (other != v && other.assigned && other.value == v.value) {
					return false;
				}
			}
		}
		return true;
	}
}
