/*
 * Stand-in for the Cream constraint solver (jp.ac.kobe_u.cs.cream), which no package registry
 * serves: finite integer domains, the constraints ConstraintSolver and PinoutRecombination post
 * and a backtracking search. Only the members this program calls.
 */
package jp.ac.kobe_u.cs.cream;

/**
 * v0 and v1 may take the values a and b together only where rel[a][b] is true.
 */
public class Relation extends Constraint {

	private final IntVariable v0;
	private final boolean[][] rel;
	private final IntVariable v1;

	public Relation(Network net, IntVariable v0, boolean[][] rel, IntVariable v1) {
		super(net);
		this.v0 = v0;
		this.rel = rel;
		this.v1 = v1;
	}

	@Override
	boolean accepts(IntVariable v) {
		if ((v != v0 && v != v1) || !v0.assigned || !v1.assigned) {
			return true;
		}
		int a = v0.value;
		int b = v1.value;
		return a >= 0 && a < rel.length && b >= 0 && b < rel[a].length && rel[a][b];
	}
}
