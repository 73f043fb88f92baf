package com.st.microxplorer.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.DefaultCaret;

/**
 * A tooltip-like box shown inside its parent (whatever its layout) near the mouse, and
 * hidden again after a delay.
 */
public class Popup extends JComponent {

    private static final long serialVersionUID = 1L;
    private static final int OFFSET = 12;

    private final JTextArea text = new JTextArea();
    private final Timer timer;
    // where showPopup put the box: a layout manager of the parent does not move it
    private Rectangle shownBounds;

    public Popup(int delayMs) {
        setLayout(new BorderLayout());
        text.setEditable(false);
        text.setFocusable(false);
        // a caret move would scroll the parent's viewport to the text
        ((DefaultCaret) text.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
        text.setBackground(UIManager.getColor("ToolTip.background"));
        text.setForeground(UIManager.getColor("ToolTip.foreground"));
        text.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(java.awt.Color.GRAY),
                BorderFactory.createEmptyBorder(2, 4, 2, 4)));
        add(text, BorderLayout.CENTER);
        timer = new Timer(delayMs, e -> hidePopup());
        timer.setRepeats(false);
    }

    /**
     * Shows text below and right of (x, y), moved left or up so that it ends before the corner
     * visibleCorner (the bottom-right of the visible part of the parent).
     */
    public void showPopup(String message, int x, int y, Dimension visibleCorner) {
        text.setText(message);
        Dimension size = getPreferredSize();
        int px = x + OFFSET;
        int py = y + OFFSET;
        if (visibleCorner != null) {
            if (px + size.width > visibleCorner.width) {
                px = Math.max(0, x - OFFSET - size.width);
            }
            if (py + size.height > visibleCorner.height) {
                py = Math.max(0, y - OFFSET - size.height);
            }
        }
        shownBounds = new Rectangle(px, py, size.width, size.height);
        setBounds(shownBounds);
        validate();
        setVisible(true);
        timer.restart();
    }

    @Override
    @Deprecated
    public void reshape(int x, int y, int w, int h) {
        if (shownBounds != null) {
            super.reshape(shownBounds.x, shownBounds.y, shownBounds.width, shownBounds.height);
        } else {
            super.reshape(x, y, w, h);
        }
    }

    public void hidePopup() {
        timer.stop();
        setVisible(false);
    }
}
