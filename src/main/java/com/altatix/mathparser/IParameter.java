package com.altatix.mathparser;

/**
 * One argument of a function call.
 */
public interface IParameter {

	double getValue();
}
