package com.st.microxplorer.plugins.pinoutconfig.engine;

import com.st.microxplorer.mcu.Pin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Package with 4 sides of pins inside its outline and an exposed pad under the body. A pin
 * whose position is past the pins of the sides (or not a number) is the pad.
 */
public class PowerPadPackage extends Package {

	private Rectangle pad=new Rectangle();

	@Override
	protected Dimension layout(int width, int height) {
		Dimension size=super.layout(width, height);
		int side=Math.min(core.width, core.height)/3;
		pad=new Rectangle(core.x+(core.width-side)/2, core.y+(core.height-side)/2, side, side);
		for (Pin pin : pinOut) {
			if (!pinLocations.containsKey(pin.getName())) {
				pinLocations.put(pin.getName(), new Rectangle(pad));
				pinSides.put(pin.getName(), NO_SIDE);
			}
		}
		return size;
	}

	@Override
	protected void drawCore(Graphics2D g) {
		super.drawCore(g);
		g.setColor(getColor("PinAlimBkgColor", Color.yellow));
		g.fill(pad);
		g.setColor(getColor("ChipBorderColor", Color.black));
		g.draw(pad);
	}

	@Override
	protected int getChipTextY() {
		return core.y+(pad.y-core.y)/2;
	}
}
