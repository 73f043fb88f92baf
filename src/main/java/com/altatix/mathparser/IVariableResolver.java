package com.altatix.mathparser;

/**
 * Gives the value of a variable the parser does not hold.
 */
public interface IVariableResolver {

	double getValue(IMathParser parser, String varName);
}
