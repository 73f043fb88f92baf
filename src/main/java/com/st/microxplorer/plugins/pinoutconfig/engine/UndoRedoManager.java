package com.st.microxplorer.plugins.pinoutconfig.engine;

import com.st.microxplorer.mcu.Mcu;

import java.util.ArrayList;
import java.util.List;

/**
 * Bounded history of pinout snapshots (Mcu.storeConfiguration). The snapshot at the current
 * index is the state shown; undo and redo restore the previous or the next one.
 */
public class UndoRedoManager {

	private final List<Object> history=new ArrayList<Object>();
	private int current=-1;
	private int undoLimit=8;

	/********************************************************************
	 * Set the number of steps that can be undone
	 ********************************************************************/
	public void setUndoLimit(int limit) {
		undoLimit=limit;
		trim();
	}

	public void clear() {
		history.clear();
		current=-1;
	}

	/********************************************************************
	 * Take the current pinout as the first state of a session
	 ********************************************************************/
	public void startSession() {
		clear();
		add();
	}

	/********************************************************************
	 * Record the current pinout as a new step; the steps that were undone are dropped
	 ********************************************************************/
	public void add() {
		while (history.size()>current+1)
			history.remove(history.size()-1);
		history.add(Mcu.getMcu().storeConfiguration());
		current++;
		trim();
	}

	/********************************************************************
	 * Refresh the current step with the pin settings changed since it was recorded
	 ********************************************************************/
	public void update() {
		if (current>=0)
			Mcu.getMcu().updateConfiguration(history.get(current));
	}

	public void undo() {
		if (isUndoAvailable()) {
			current--;
			Mcu.getMcu().restoreConfiguration(history.get(current));
		}
	}

	public void redo() {
		if (isRedoAvailable()) {
			current++;
			Mcu.getMcu().restoreConfiguration(history.get(current));
		}
	}

	public boolean isUndoAvailable() {
		return current>0;
	}

	public boolean isRedoAvailable() {
		return current<history.size()-1;
	}

	private void trim() {
		while (history.size()>undoLimit+1) {
			if (current>0) {
				history.remove(0);
				current--;
			} else
				history.remove(history.size()-1);
		}
	}
}
