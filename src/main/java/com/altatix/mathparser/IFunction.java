package com.altatix.mathparser;

/**
 * A function of the expressions. The parser finds it by name: "name(...)" runs the class
 * "__name" of this package.
 */
public interface IFunction {

	double run(IParameter[] parameters);

	int getNumberOfParams();
}
