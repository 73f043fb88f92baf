package com.st.microxplorer.plugins.pinoutconfig.engine;

import com.st.microxplorer.mcu.Pin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Ball grid package (BGA, CSP): a square grid of balls seen from the top, ball A1 at the top
 * left. A ball position is a row letter (I, O, Q, S, X, Z not used) and a column number, e.g.
 * "R15". The grid grows to hold every position of the pinout; a position with another form is
 * not drawn.
 */
public class BGAPackage extends AbstractPackage {

	static final String ROWS="ABCDEFGHJKLMNPRTUVWY";

	/** Row of a position counted from 0 ("A1" 0, "R15" 14), -1 if not a ball position */
	static int getRow(String position) {
		String letters=position.replaceAll("[0-9]+$", "");
		return (letters.length()==1) ? ROWS.indexOf(letters.charAt(0)) : -1;
	}

	/** Column of a position counted from 0, -1 if none */
	static int getColumn(String position) {
		String digits=position.replaceAll("^[A-Z]+", "");
		try {
			return Integer.parseInt(digits)-1;
		}
		catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Name drawn in a ball: the pin name up to its first '-' (e.g. "PC14" for "PC14-OSC32_IN") */
	static String getShortName(String pinName) {
		int idx=pinName.indexOf('-');
		return (idx>0) ? pinName.substring(0, idx) : pinName;
	}

	private int cell;

	@Override
	protected Dimension layout(int width, int height) {
		int rows=nbPinOnY;
		int cols=nbPinOnX;
		int maxName=0;
		for (Pin pin : pinOut) {
			rows=Math.max(rows, getRow(pin.getPosition())+1);
			cols=Math.max(cols, getColumn(pin.getPosition())+1);
			maxName=Math.max(maxName, fontMetrics.stringWidth(getShortName(pin.getName())));
		}
		int n=Math.max(rows, cols);
		cell=Math.max(maxName+10, 2*fontMetrics.getHeight());
		int margin=getPitch();
		int bodySize=n*cell+2*margin;
		int indexes=2*fontMetrics.getHeight();	// Row letters and column numbers around the body
		Dimension size=new Dimension(bodySize+2*indexes, bodySize+2*indexes+2*fontMetrics.getHeight());

		int bx=(width-bodySize)/2;
		int by=(height-bodySize)/2;
		core=new Rectangle(bx, by, bodySize, bodySize);
		pinOneMark=new Point(bx+margin/4, by+margin/4);
		for (Pin pin : pinOut) {
			int row=getRow(pin.getPosition());
			int col=getColumn(pin.getPosition());
			if ((row<0)||(col<0))
				continue;
			pinLocations.put(pin.getName(), new Rectangle(bx+margin+col*cell+2, by+margin+row*cell+2, cell-4, cell-4));
			pinSides.put(pin.getName(), NO_SIDE);
		}
		nbPinOnX=n;
		nbPinOnY=n;
		return size;
	}

	@Override
	protected void drawCore(Graphics2D g) {
		super.drawCore(g);
		// Row letters on the left, column numbers on top
		g.setColor(getColor("PinDetailTxtColor", Color.black));
		int margin=getPitch();
		for (int i=0; (i<nbPinOnY)&&(i<ROWS.length()); i++) {
			String row=ROWS.substring(i, i+1);
			g.drawString(row, core.x-fontMetrics.stringWidth(row)-6,
					core.y+margin+i*cell+(cell+fontMetrics.getAscent())/2-2);
		}
		for (int i=0; i<nbPinOnX; i++) {
			String col=Integer.toString(i+1);
			g.drawString(col, core.x+margin+i*cell+(cell-fontMetrics.stringWidth(col))/2, core.y-6);
		}
	}

	@Override
	protected void drawChipText(Graphics2D g, int yCenter) {
		// The balls cover the body: the names go under it
		g.setColor(getColor("PinDetailTxtColor", Color.black));
		String text=mcuName+" - "+packageName;
		g.drawString(text, core.x+(core.width-fontMetrics.stringWidth(text))/2,
				core.y+core.height+fontMetrics.getHeight()+4);
	}

	@Override
	protected void drawPin(Graphics2D g, Pin pin, Rectangle rect, Integer side) {
		Color[] c=getPinColors(pin);
		g.setColor(c[0]);
		g.fillOval(rect.x, rect.y, rect.width, rect.height);
		g.setColor(getColor("ChipBorderColor", Color.black));
		g.drawOval(rect.x, rect.y, rect.width, rect.height);
		g.setColor(c[1]);
		String name=getShortName(pin.getName());
		g.drawString(name, rect.x+(rect.width-fontMetrics.stringWidth(name))/2,
				rect.y+(rect.height+fontMetrics.getAscent())/2-2);
	}
}
