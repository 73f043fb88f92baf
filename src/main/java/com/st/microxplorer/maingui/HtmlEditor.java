package com.st.microxplorer.maingui;

import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Read-only HTML view of the help page. The links of the page are followed inside the view.
 */
public class HtmlEditor extends JEditorPane {
	private static final long serialVersionUID = 1L;

	private final String homePage;

	public HtmlEditor(String url) throws IOException {
		super(url);
		homePage = url;
		setEditable(false);
		addHyperlinkListener(new HyperlinkListener() {
			@Override
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					try {
						setPage(e.getURL());
					} catch (IOException ex) {
						// the page stays as it is
					}
				}
			}
		});
	}

	/**
	 * Show the help page at the anchor helpTag, or at its top when the tag is empty
	 */
	public void setHtmlPage(String helpTag) {
		try {
			if (!homePage.equals(String.valueOf(getPage()))) {
				setPage(homePage);
			}
		} catch (IOException ex) {
			return;
		}
		if (helpTag == null || helpTag.isEmpty()) {
			setCaretPosition(0);
		} else {
			scrollToReference(helpTag);
		}
	}
}
