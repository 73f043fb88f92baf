/*
 * Stand-in for the Cream constraint solver (jp.ac.kobe_u.cs.cream), which no package registry
 * serves: finite integer domains, the constraints ConstraintSolver and PinoutRecombination post
 * and a backtracking search. Only the members this program calls.
 */
package jp.ac.kobe_u.cs.cream;

import java.util.ArrayList;
import java.util.List;

/**
 * The variables and constraints of one problem.
 */
public class Network {

	final List<IntVariable> variables = new ArrayList<IntVariable>();
	final List<Constraint> constraints = new ArrayList<Constraint>();

	public Network() {
	}
}
