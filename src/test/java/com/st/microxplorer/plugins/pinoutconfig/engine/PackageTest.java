/*
 * Builds plain, exposed-pad and BGA package drawings from made-up pins and checks where each pin
 * lands against the core rectangle, and that getPinName at a pin's centre gives that pin back.
 * Each drawing goes through draw's calls in order: init, initGraphics, setPinOut, then
 * computeCoordinates, which fills pinLocations.
 */
package com.st.microxplorer.plugins.pinoutconfig.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.mcu.Pin;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Hit-testing a pin in each package kind, and the placement rules it rests on.
 */
class PackageTest {

	/**
	 * Position p becomes a pin named "P" + p so the helpers can map one to the other; font metrics
	 * come from an off-screen 1x1 image.
	 */
	static AbstractPackage draw(AbstractPackage pkg, String name, int x, int y, boolean inside, String... positions) {
		List<Pin> pins = new ArrayList<Pin>();
		for (String pos : positions)
			pins.add(new Pin("P" + pos, pos));
		pkg.init("MCU", name, x, y, inside);
		pkg.initGraphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics()
				.getFontMetrics(new Font("Dialog", Font.PLAIN, 12)), null);
		pkg.setPinOut(pins);
		pkg.computeCoordinates(2000, 2000);
		return pkg;
	}

	/**
	 * Null when the package placed no pin at that position.
	 */
	static Rectangle at(AbstractPackage pkg, String pos) {
		return pkg.pinLocations.get("P" + pos);
	}

	/**
	 * The centre of a pin's rectangle must hit-test back to its name.
	 */
	static String hit(AbstractPackage pkg, String pos) {
		Rectangle r = at(pkg, pos);
		return pkg.getPinName((int) r.getCenterX(), (int) r.getCenterY());
	}

	@Test
	void fourSidesRunCounterclockwiseFromTheTopOfTheLeftSide() {
		// Eight pins on four sides, two per side.
		AbstractPackage pkg = draw(new Package(), "LQFP8", 2, 2, false, "1", "2", "3", "4", "5", "6", "7", "8");
		Rectangle core = pkg.core;
		assertTrue(at(pkg, "1").getMaxX() <= core.x && at(pkg, "1").y < at(pkg, "2").y, "1, 2 down the left side");
		assertTrue(at(pkg, "3").y >= core.getMaxY() && at(pkg, "3").x < at(pkg, "4").x, "3, 4 rightwards on the bottom");
		assertTrue(at(pkg, "5").x >= core.getMaxX() && at(pkg, "5").y > at(pkg, "6").y, "5, 6 up the right side");
		assertTrue(at(pkg, "7").getMaxY() <= core.y && at(pkg, "7").x > at(pkg, "8").x, "7, 8 leftwards on top");
		for (int i = 1; i <= 8; i++)
			assertEquals("P" + i, hit(pkg, "" + i));
		// The core itself belongs to no pin.
		assertNull(pkg.getPinName((int) core.getCenterX(), (int) core.getCenterY()));
	}

	@Test
	void twoSidesHoldHalfThePinsEach() {
		AbstractPackage pkg = draw(new Package(), "TSSOP4", 0, 2, false, "1", "2", "3", "4");
		assertTrue(at(pkg, "2").getMaxX() <= pkg.core.x && at(pkg, "3").x >= pkg.core.getMaxX());
		// Pin 3 faces pin 2 and pin 4 faces pin 1, so the right side runs upwards.
		assertTrue(at(pkg, "3").y == at(pkg, "2").y && at(pkg, "4").y == at(pkg, "1").y);
		assertEquals("P3", hit(pkg, "3"));
	}

	@Test
	void exposedPadIsThePinPastTheSides() {
		// With inside true the side pins sit within the core; position 9, past the eight side
		// pins, is expected at the core's centre as the pad.
		AbstractPackage pkg = draw(new PowerPadPackage(), "UFQFPN8", 2, 2, true, "1", "2", "3", "4", "5", "6", "7", "8", "9");
		assertTrue(pkg.core.contains(at(pkg, "1")), "pins inside the outline");
		assertEquals("P9", pkg.getPinName((int) pkg.core.getCenterX(), (int) pkg.core.getCenterY()));
	}

	@Test
	void ballsSitOnTheGridOfTheirPositions() {
		AbstractPackage pkg = draw(new BGAPackage(), "UFBGA4", 2, 2, false, "A1", "A2", "B1", "J9", "Q1", "1");
		assertEquals(at(pkg, "A1").y, at(pkg, "A2").y);
		assertTrue(at(pkg, "A2").x > at(pkg, "A1").x && at(pkg, "B1").y > at(pkg, "A1").y);
		// rows skip I: J is the 9th row, as 9 is the 9th column
		assertEquals(at(pkg, "J9").x - at(pkg, "A1").x, at(pkg, "J9").y - at(pkg, "A1").y);
		// Q1 and the letterless "1" get no rectangle.
		assertNull(at(pkg, "Q1"), "Q is no row letter");
		assertNull(at(pkg, "1"));
		assertEquals("PJ9", hit(pkg, "J9"));
	}

	@Test
	void pinCountIsTheNumberInThePackageName() {
		assertEquals("48", AbstractPackage.getNumberOfPins("UFQFPN48"));
		assertEquals("176", AbstractPackage.getNumberOfPins("UFBGA176"));
		// The count comes back as text, "0" when the name holds no digits.
		assertEquals("0", AbstractPackage.getNumberOfPins("DIE"));
	}
}
