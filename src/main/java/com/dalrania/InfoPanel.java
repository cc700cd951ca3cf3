package com.dalrania;

import dev.gui.HyperlinkLabel;
import dev.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class InfoPanel extends JPanel {
	/**
	 * Loaded once in the static block; every caption lookup in buildLayout and setItem goes
	 * through it, and class initialization sets it before any instance can be built.
	 */
	static ResourceBundle bundle;
	protected JLabel iconLabel = new JLabel();
	protected JLabel titleLabel = new  PanelTitleLabel (this);
	protected JPanel detailPanel = new JPanel();
	protected JLabel inputCaptionLabel = new JLabel();
	protected JLabel extraValueCaptionLabel = new JLabel();
	protected JLabel primaryLabel = new JLabel();
	protected JLabel statusCaptionLabel = new JLabel();
	protected Border border;

	protected JLabel statusLabel = new JLabel();
	protected JLabel valueLabel = new JLabel();
	protected JLabel extraValueLabel = new JLabel();
	protected JPanel descriptionPanel = new JPanel();
	protected JTextArea descriptionArea = new DescriptionTextArea(this);
	protected BorderLayout borderLayout = new BorderLayout();
	protected JTextField inputField = new InputTextField(this);
	protected JLabel captionLabel = new JLabel();
	protected HyperlinkLabel linkLabel = new HyperlinkLabel();
	protected JPanel linkPanel = new JPanel();
	protected JLabel copyrightLabel = new JLabel();
	protected HyperlinkLabel actionLink = new HyperlinkLabel();
	protected JLabel actionLabel = new JLabel();
	protected HyperlinkLabel toggleLink = new HyperlinkLabel();
	protected FlowLayout flowLayout = new FlowLayout();
	GridBagLayout gridBagLayout = new GridBagLayout();

	/**
	 * Set from the bundle in the static block. setItem writes it into the input, value, extra
	 * value and expiry labels whenever the item cannot supply real values.
	 */
	public final static String blankText;
	/**
	 * Foreground used for the status label when the item is unavailable, invalid or not accepted.
	 */
	public static final Color warningColor;
	/**
	 * Replaced only through setItem and read back by onLinkClicked; null hides the detail block.
	 */
	protected ResultCallback currentItem;
	
        JLabel expiryCaptionLabel = new JLabel();
        JLabel expiryLabel = new JLabel();
	
        /**
         * Caches the class whose getResource loads the icon; filled by loadClass the first time a
         * panel is built.
         */
        static Class resourceClass;
	
        /**
         * Static initializers run in textual order, so this array exists before the static block
         * below. Its entries serve as bundle keys, component texts, a font name, a UIManager
         * colour key, a layout constraint and class and resource names.
         */
        private static final String[] encodedStrings = {
		decodeString(xorChars("")),decodeString(xorChars("")),decodeString(xorChars("")),decodeString(xorChars("")),decodeString(xorChars("")),
		decodeString(xorChars("")),decodeString(xorChars("")),decodeString(xorChars("")),
		decodeString(xorChars("")),decodeString(xorChars("")),decodeString(xorChars("")),decodeString(xorChars("")),decodeString(xorChars("")),
		decodeString(xorChars("")),decodeString(xorChars("")),decodeString(xorChars("")),decodeString(xorChars("")),
		decodeString(xorChars("")),decodeString(xorChars("")),decodeString(xorChars("")),decodeString(xorChars("")),
		decodeString(xorChars("")),decodeString(xorChars("")),decodeString(xorChars("")),decodeString(xorChars("")),
		decodeString(xorChars("")),decodeString(xorChars("")),decodeString(xorChars(""))
        };


	/**
	 * These text and row accessors delegate straight to descriptionArea, so they reflect the
	 * description box, not the title or any label.
	 */
	public String getText() {
		return descriptionArea.getText();
	}

	public void setText(String _text) {
		descriptionArea.setText(_text);
	}

	public int getRows() {
		return descriptionArea.getRows();
	}

	public void setRows(int _rows) {
		descriptionArea.setRows(_rows);
	}

	static {
            // If the bundle or key is missing, getBundle or getString throws, class initialization
            // fails, and no InfoPanel can be created.
            bundle = ResourceBundle.getBundle(decodeString(xorChars("")));
		blankText = bundle.getString(decodeString(xorChars("")));
		warningColor = Color.red;
	}

	public InfoPanel() {
		// An exception from buildLayout is only printed, so the panel is still returned, holding
		// whatever components were added before the failure.
		try {
			buildLayout();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void buildLayout() throws Exception{
		this.border = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(142, 142, 142));
		this.setLayout(this.gridBagLayout);
		this.detailPanel.setLayout(new GridBagLayout());
		this.inputCaptionLabel.setText(bundle.getString(encodedStrings[18]));
		this.extraValueCaptionLabel.setText(bundle.getString(encodedStrings[11]));
		this.primaryLabel.setText(bundle.getString(encodedStrings[26]));
		this.statusCaptionLabel.setText(bundle.getString(encodedStrings[10]));
		// Stays hidden until setItem receives a non-null item.
		this.detailPanel.setVisible(false);
		this.detailPanel.setBorder(BorderFactory.createEtchedBorder());
		this.detailPanel.setVerifyInputWhenFocusTarget(true);
		this.descriptionPanel.setBorder(BorderFactory.createEtchedBorder());
		this.descriptionPanel.setLayout(this.borderLayout);
		// Font family comes from encodedStrings at size 9. Index 0 is the same UIManager colour
		// key that getDefaultColor reads, so the status label can return to the description's
		// colour.
		this.descriptionArea.setFont(new Font(encodedStrings[9],Font.PLAIN,9));
		this.descriptionArea.setForeground(UIManager.getColor(encodedStrings[0]));
		this.descriptionArea.setEditable(false);
		this.descriptionArea.setMargin(new Insets(2,2,0,0));
		this.descriptionArea.setText(bundle.getString(encodedStrings[14]));
		this.descriptionArea.setLineWrap(true);
		this.descriptionArea.setRows(4);
		this.descriptionArea.setWrapStyleWord(true);
		// Read-only; setItem fills it with the item's input value or with blankText.
		this.inputField.setEditable(false);
		this.inputField.setText(encodedStrings[20]);
		this.captionLabel.setText(bundle.getString(encodedStrings[17]));
		this.linkLabel.setForeground(Color.blue);
		this.linkLabel.setToolTipText(bundle.getString(encodedStrings[8]));
		this.linkLabel.setText(encodedStrings[6]);
		this.linkLabel.setUrl(encodedStrings[16]);
		this.linkLabel.setRolloverColor(Color.red);
		// Bundle prefix, then the year read from Calendar when the panel is built, then a fixed
		// suffix; a panel kept open past a year change keeps the old year.
		this.copyrightLabel.setText(
				bundle.getString(encodedStrings[13])
				  + Calendar.getInstance().get(Calendar.YEAR)
				  + encodedStrings[21]);
		this.actionLink.setForeground(Color.blue);
		this.actionLink.setToolTipText(bundle.getString(encodedStrings[4]));
		this.actionLink.setText(encodedStrings[22]);
		this.actionLink.setRolloverColor(Color.red);
		// Text and URL start from the same string, which matches the fallback rule in
		// setActionText and setActionUrl.
		this.actionLink.setUrl(encodedStrings[22]);
		this.actionLabel.setToolTipText("");
		this.actionLabel.setText(bundle.getString(encodedStrings[24]));
		this.toggleLink.setForeground(Color.blue);
		this.toggleLink.setText(bundle.getString(encodedStrings[1]));
		this.toggleLink.setRolloverColor(Color.red);
		// The listener is given this panel. setItem later rewrites this link's text and enabled
		// state.
		this.toggleLink.addMouseListener(new ToggleLinkMouseListener(this));
		this.linkPanel.setLayout(this.flowLayout);
		this.flowLayout.setAlignment(FlowLayout.LEFT);
		this.flowLayout.setHgap(5);
		this.flowLayout.setVgap(0);
		this.statusLabel.setText(encodedStrings[25]);
		this.valueLabel.setText(encodedStrings[12]);
		this.extraValueLabel.setVisible(true);
		this.extraValueLabel.setText(encodedStrings[12]);
		this.titleLabel.setText(encodedStrings[27]);
		// The class is loaded once and reused; a missing class surfaces as NoClassDefFoundError
		// from loadClass, and getResource resolves the icon path against that class.
		this.iconLabel.setIcon(new ImageIcon((resourceClass == null ? (resourceClass = loadClass(encodedStrings[5])) : resourceClass).getResource(encodedStrings[23])));
		this.expiryCaptionLabel.setText(bundle.getString(encodedStrings[7]));
		this.expiryLabel.setText(encodedStrings[15]);
		// Outer grid: the icon sits in column 0 across rows 0 and 1. The title spans columns 1 to
		// 3 in row 0, and the caption and linkLabel share row 1. The detail, link and description
		// panels fill rows 2, 3 and 4 and stretch horizontally.
		this.add(this.iconLabel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		this.add(this.titleLabel, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		this.add(this.detailPanel, new GridBagConstraints(0, 2, 5, 1, 100.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		// Detail grid rows: 0 is the status row, with toggleLink right-aligned in column 2. Rows 1
		// to 4 hold the primary value, extra value, expiry and input field. Value cells span
		// columns 1 and 2, and the ipadx of 40 and 27 widen the first two captions.
		this.detailPanel.add(this.statusCaptionLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 40, 0));
		this.detailPanel.add(this.statusLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.detailPanel.add(this.primaryLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 27, 0));
		this.detailPanel.add
				(this.valueLabel, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.detailPanel.add
				(this.inputCaptionLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.detailPanel.add
				(this.inputField, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		this.detailPanel.add
				(this.toggleLink, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		this.detailPanel.add
				(expiryCaptionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.detailPanel.add
				(expiryLabel, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		this.detailPanel.add
				(this.extraValueCaptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.detailPanel.add
				(this.extraValueLabel, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		this.add(this.descriptionPanel, new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		// descriptionPanel uses BorderLayout, so this constraint must be one of its position names
		// or add throws IllegalArgumentException.
		this.descriptionPanel.add(this.descriptionArea, encodedStrings[19]);
		this.add(this.captionLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		this.add(this.linkPanel, new GridBagConstraints(0, 3, 3, 1, 100.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		this.linkPanel.add(this.copyrightLabel, null);
		this.linkPanel.add(this.actionLink, null);
		this.linkPanel.add(this.actionLabel, null);
		this.add(this.linkLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
	}

	public String getTitle() {
		return this.titleLabel.getText();
	}

	public void setTitle(String _title) {
		this.titleLabel.setText(_title);
	}

	public String getLinkText() {
		return this.linkLabel.getText();
	}

	public void setLinkText(String _text) {
		this.linkLabel.setText(_text);
	}

	public String getLinkTooltip() {
		return this.linkLabel.getToolTipText();
	}

	public void setLinkTooltip(String _tooltip) {
		this.linkLabel.setToolTipText(_tooltip);
	}

	public String getLinkUrl() {
		return this.linkLabel.getUrl();
	}

	public void setLinkUrl(String _url) {
		this.linkLabel.setUrl(_url);
	}

	public String getActionText() {
		return this.actionLink.getText();
	}

	/**
	 * Copies the text into the URL only when no URL is set, so a link given just text still has a
	 * target; an existing URL is kept.
	 */
	public void setActionText(String _text) {
		this.actionLink.setText(_text);
		if (this.actionLink.getUrl() == null) {
			this.actionLink.setUrl(_text);
		}
	}

	public String getActionTooltip() {
		return this.actionLink.getToolTipText();
	}

	public void setActionTooltip(String _tooltip) {
		this.actionLink.setToolTipText(_tooltip);
	}

	public String getActionUrl() {
		return this.actionLink.getUrl();
	}

	/**
	 * Mirrors setActionText: the URL becomes the visible text only when no text has been set.
	 */
	public void setActionUrl(String _url) {
		this.actionLink.setUrl(_url);
		if (this.actionLink.getText() == null) {
			this.actionLink.setText(_url);
		}
	}

	public String getCopyrightText() {
		return this.copyrightLabel.getText();
	}

	public void setCopyrightText(String _text) {
		this.copyrightLabel.setText(_text);
	}

	public Icon getIcon() {
		return this.iconLabel.getIcon();
	}

	public void setIcon(Icon _icon) {
		this.iconLabel.setIcon(_icon);
	}

	/**
	 * Same UIManager key as the description area's foreground; used to undo warningColor on the
	 * status label.
	 */
	protected Color getDefaultColor() {
		return UIManager.getColor(encodedStrings[0]);
	}

	public ResultCallback getItem() {
		return this.currentItem;
	}

	/**
	 * Trace: null hides the detail block. An available item gets its fields filled, and when
	 * pending is false the method returns with the block visible. An unavailable item gets
	 * blankText everywhere and a warning status, and stays visible unless pending. When pending is
	 * true, any non-null item passes both returns and ends with the block hidden.
	 */
	public void setItem(ResultCallback _item) {
		// Read once on entry so every branch below sees the same value.
		boolean needsFinalize = LicenseDialog.pending;
		this.currentItem = _item;
		if (this.currentItem != null) {
			this.detailPanel.setVisible(true);
			if (this.currentItem.isAvailable()) {
				this.inputField.setText(this.currentItem.getInputValue());
				this.valueLabel.setText(this.currentItem.getPrimaryValue());
				String text = this.currentItem.getSecondaryValue();
				// A null secondary value hides both extra value labels; a present one shows them
				// unless pending.
				if (text != null) {
					this.extraValueCaptionLabel.setVisible(true);
					this.extraValueLabel.setVisible(true);
					this.extraValueLabel.setText(text);
					if (needsFinalize) {
						this.extraValueCaptionLabel.setVisible(false);
						this.extraValueLabel.setVisible(false);
					}
				}
				else {
					this.extraValueCaptionLabel.setVisible(false);
					this.extraValueLabel.setVisible(false);
				}
				// Warning colour when either check fails, for example a valid item not yet
				// accepted.
				if (!this.currentItem.isValid() || !this.currentItem.isAccepted()) {
					this.statusLabel.setForeground(warningColor);
					if (needsFinalize) {
						this.statusLabel.setForeground(this.getDefaultColor());
					}
				}
				else {
					this.statusLabel.setForeground(this.getDefaultColor());
				}
				// A status text is followed by one space before any suffix: status "OK" with
				// suffix "(x)" gives "OK (x)". A null status gives just "(x)", or " (x)" when
				// pending.
				text = this.currentItem.getStatusText();
				if (text == null) {
					text = "";
					if (needsFinalize) {
						text += " ";
					}
				}
				else {
					text += " ";
				}
                                if ( this.currentItem.getStatusSuffix() != null) {
                                    text += this.currentItem.getStatusSuffix();
                                }
				this.statusLabel.setText(text);
				// The toggle link is enabled only when the item has license text. Its caption uses
				// bundle key 1 for an accepted item and key 3 otherwise.
				if (!StringUtils.noValue(this.currentItem.getLicenseText())) {
					this.toggleLink.setText(this.currentItem.isAccepted() ? bundle.getString(encodedStrings[1]) : bundle.getString(encodedStrings[3]));
					this.toggleLink.setEnabled(true);
					if (needsFinalize) {
						this.toggleLink.setText(null);
						this.toggleLink.setEnabled(false);
					}
				}
				else {
					this.toggleLink.setText(null);
					this.toggleLink.setEnabled(false);
				}
				// Expiry text is set even when empty, but both expiry labels are hidden then.
				this.expiryLabel.setText(this.currentItem.getExpiry());
				boolean expiryVisible = (!StringUtils.noValue(this.currentItem.getExpiry()));
				this.expiryLabel.setVisible(expiryVisible);
				this.expiryCaptionLabel.setVisible(expiryVisible);
				if (!needsFinalize) {
					return;
				}
			}
			// Reached for unavailable items, and for available ones when pending.
			this.inputField.setText(blankText);
			this.valueLabel.setText(blankText);
			this.extraValueLabel.setText(blankText);
			this.expiryLabel.setText(blankText);
			this.statusLabel.setText(bundle.getString(encodedStrings[2]));
			this.statusLabel.setForeground(warningColor);
			this.toggleLink.setText(null);
			this.toggleLink.setEnabled(false);
			if (!needsFinalize) {
				return;
			}
		}
		this.detailPanel.setVisible(false);
	}

	/**
	 * A null item does nothing. For an accepted item the license is shown, and unless pending the
	 * method ends there. In every other case confirmLicense is asked; on true the item is accepted
	 * and setItem redraws the status colour and toggle caption.
	 */
	void onLinkClicked(MouseEvent _evt) {
		if (this.currentItem == null) {
			return;
		}
		if (this.currentItem.isAccepted()) {
			LicenseDialog.showLicense(this, null, this.currentItem.getLicenseText());
			if (!LicenseDialog.pending) {
				return;
			}
		}
		if (LicenseDialog.confirmLicense(this, null, this.currentItem.getLicenseText())) {
			this.currentItem.accept();
			this.setItem(this.currentItem);
		}

	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked error so the call can sit inside
	 * the conditional expression in buildLayout.
	 */
	static Class loadClass(String _className) {
		try {
			return Class.forName(_className);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	// 单字符串时对首字符做异或
	private static char[] xorChars(String encoded) {
		char []array = encoded.toCharArray();
		int length;
		// The loop body runs once. Any length other than 1, including 0, returns the array
		// unchanged, so only a one-character input reaches the XOR below.
		do {
			length = array.length;
			if (length != 1) {
				return array;
			}
		} while (length == 0);
		array[0] ^= 40;
		return array;
	}

	// 按位置循环异或解码字符串
	private static String decodeString(char[] array) {
		int length = array.length;
		int j = 0;
		// For a one-character array checkEnd starts false, so that character is XORed before the
		// first end check; an empty array returns at once. The key repeats every five positions,
		// so index 5 uses the key for index 0. The result is interned, so equal results share one
		// String instance.
		boolean checkEnd = length != 1;
		while (true) {
			if (checkEnd) {
				if (length <= j) {
					return new String(array).intern();
				}
				checkEnd = false;
				continue;
			}
			array[j] ^= (j % 5 == 0 ? 't' : (j % 5 == 1 ? ')' : (j % 5 == 2 ? 'P' : (j % 5 == 3 ? '\037' : '('))));
			j++;
			checkEnd = true;
		}
	}

}
