package com.altatix.mathparser;

import java.text.ParseException;

/**
 * An expression over named variables. A result other than 0 reads as true.
 */
public interface IMathParser {

	/** Parses the expression; it is evaluated later with the variables of that time. */
	void setExpression(String expression) throws ParseException;

	/** Value of the current expression. */
	double getValue() throws ParseException;

	/** Same as getValue. */
	double evaluate() throws ParseException;

	/**
	 * The value x of the expression's first variable for which the expression gives y, the other
	 * variables keeping their values. For "value/1000", y = 1.5 gives 1500.
	 */
	double evaluateInverse(double y) throws ParseException;

	void setVariable(String name, double value);

	double getVariable(String name) throws ParseException;

	void deleteVar(String name);

	void deleteAllVars();

	/** Asked for the value of every variable that was not set. */
	void setVariableResolver(IVariableResolver resolver);
}
