/*
 * JLabel with a hand cursor that takes its rollover color while the mouse is over it and opens its
 * URL in the desktop browser when clicked. normalColor holds the foreground saved on entry and is
 * cleared on exit, so the color is restored only when an entry changed it.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

/**
 * Label that acts as a link: it takes its rollover color under the mouse and opens its URL
 * when clicked.
 */
public class HyperlinkLabel extends JLabel {

    protected String url;

    /**
     * A null rollover color turns recoloring off.
     */
    protected Color rolloverColor;

    protected Color normalColor;

    public HyperlinkLabel() {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                // A disabled label keeps its color; otherwise the current foreground is saved
                // before being replaced.
                if (rolloverColor != null && isEnabled()) {
                    normalColor = getForeground();
                    setForeground(rolloverColor);
                }
            }

            public void mouseExited(MouseEvent e) {
                // Restores only when an entry saved a color, so an exit without an earlier recolor
                // leaves the foreground alone.
                if (normalColor != null) {
                    setForeground(normalColor);
                    normalColor = null;
                }
            }

            public void mouseClicked(MouseEvent e) {
                // Clicks are ignored on a disabled label and when the URL is null or empty.
                if (isEnabled() && url != null && url.length() > 0) {
                    openUrl();
                }
            }
        });
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRolloverColor(Color color) {
        rolloverColor = color;
    }

    protected void openUrl() {
        try {
            // A malformed URI, or a desktop without browse support, fails here; the error is
            // printed and the click does nothing else.
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
