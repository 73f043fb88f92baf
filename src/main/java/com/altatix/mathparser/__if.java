/*
 * Returns the second parameter's value when the first is non-zero, else the third's.
 */
package com.altatix.mathparser;

class __if implements IFunction {

	@Override
	public double run(IParameter[] parameters) {
		if (parameters[0].getValue() != 0) {
			return parameters[1].getValue();
		}else {
			return parameters[2].getValue();
		}
	}

	@Override
	public int getNumberOfParams() {
		return 3;
	}

}
