package com.st.microxplorer.plugins.pinoutconfig.engine;

import com.st.microxplorer.mcu.Pin;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Package with pins on its sides: 4 sides (QFP, QFN) or 2 sides (SOP, no pin on X).
 * Pin 1 is at the top of the left side and the pins are numbered counterclockwise: left side
 * downwards, bottom side rightwards, right side upwards, top side leftwards.
 */
public class Package extends AbstractPackage {

	@Override
	protected Dimension layout(int width, int height) {
		int pitch=getPitch();
		int thick=getPinThickness();
		int pinLen=getPinLength();
		int label=getLabelLength();
		int nx=nbPinOnX;
		int ny=nbPinOnY;

		// Body: one pitch free at each corner, wide enough for its name when there are 2 sides
		int bodyW=(nx>0) ? nx*pitch+2*pitch : Math.max(nx*pitch+2*pitch, fontMetrics.stringWidth(mcuName)*2+2*pitch);
		int bodyH=ny*pitch+2*pitch;
		int outX=(ny>0) ? pinLen+label : 0;	// Room for the pins and labels of the left/right sides
		int outY=(nx>0) ? pinLen+label : pitch;
		Dimension size=new Dimension(bodyW+2*outX, bodyH+2*outY);

		int bx=(width-bodyW)/2;
		int by=(height-bodyH)/2;
		core=new Rectangle(bx, by, bodyW, bodyH);
		pinOneMark=new Point(bx+pitch/2, by+pitch/2);
		int shift=(pitch-thick)/2;

		for (Pin pin : pinOut) {
			int idx=getIndex(pin);
			if (idx<0)
				continue;
			Rectangle rect;
			int side;
			if (idx<ny) {
				side=LEFT;
				rect=new Rectangle(bx-pinLen, by+pitch+idx*pitch+shift, pinLen, thick);
			}
			else if (idx<ny+nx) {
				side=BOTTOM;
				rect=new Rectangle(bx+pitch+(idx-ny)*pitch+shift, by+bodyH, thick, pinLen);
			}
			else if (idx<2*ny+nx) {
				side=RIGHT;
				rect=new Rectangle(bx+bodyW, by+bodyH-pitch-(idx-ny-nx+1)*pitch+shift, pinLen, thick);
			}
			else if (idx<2*ny+2*nx) {
				side=TOP;
				rect=new Rectangle(bx+bodyW-pitch-(idx-2*ny-nx+1)*pitch+shift, by-pinLen, thick, pinLen);
			}
			else
				continue;
			pinLocations.put(pin.getName(), rect);
			pinSides.put(pin.getName(), side);
		}

		// Pins inside: the body outline takes the pins in
		if (pinInside) {
			core=new Rectangle(bx-((ny>0)?pinLen:0), by-((nx>0)?pinLen:0),
					bodyW+2*((ny>0)?pinLen:0), bodyH+2*((nx>0)?pinLen:0));
		}
		return size;
	}
}
