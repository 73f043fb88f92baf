/*
 * Stand-in for the Cream constraint solver (jp.ac.kobe_u.cs.cream), which no package registry
 * serves: finite integer domains, the constraints ConstraintSolver and PinoutRecombination post
 * and a backtracking search. Only the members this program calls.
 */
package jp.ac.kobe_u.cs.cream;

/**
 * A condition on some variables of a network.
 */
abstract class Constraint {

	Constraint(Network net) {
		net.constraints.add(this);
	}

	/** False when the value just given to v breaks the condition with the values already given. */
	abstract boolean accepts(IntVariable v);
}
