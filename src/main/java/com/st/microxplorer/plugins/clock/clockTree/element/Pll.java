/*
 * Builds a Tree from one PLL's elements and keeps the PLL's name alongside it.
 */
package com.st.microxplorer.plugins.clock.clockTree.element;

import com.st.microxplorer.plugins.clock.clockTree.Tree;

import java.util.List;

public class Pll extends Tree {
	private String pllName;
	private boolean isActive;
	public Pll(String pllName,List<Element>pllElements) {
		super(pllElements);
		this.pllName=pllName;
		
	}
	
}
