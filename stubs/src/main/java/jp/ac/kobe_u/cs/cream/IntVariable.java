/*
 * Stand-in for the Cream constraint solver (jp.ac.kobe_u.cs.cream), which no package registry
 * serves: finite integer domains, the constraints ConstraintSolver and PinoutRecombination post
 * and a backtracking search. Only the members this program calls.
 */
package jp.ac.kobe_u.cs.cream;

/**
 * A variable taking one of the given values.
 */
public class IntVariable {

	final int[] domain;
	int value;
	boolean assigned;

	public IntVariable(Network net, int[] values) {
		domain = values.clone();
		net.variables.add(this);
	}

	/** The value of the last solution found. */
	public int getValue() {
		return value;
	}
}
