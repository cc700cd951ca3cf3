package com.dalrania;

import dev.gui.BaseDialog;
import dev.gui.DialogOwner;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Message dialog with OK button.
 *
 * Used similar to dialogs by <code>JOptionPane.showXXXDialog()</code> methods.
 * Requires only minimal effort for program to display a dialog -
 * just call one static <code>showMessage()</code> method.
 *
 */
public class MessageDialog extends BaseDialog
{

    // Variables
    //
    /**
     * OK button.
     */
    protected JButton okButton = new JButton();
    /**
     * Panel showing the message.
     */
    protected InfoPanel messagePanel = new InfoPanel();
    /**
     * Main content panel
     */
    protected JPanel mainPanel = new JPanel();

    // Constants
    private static final String[] keys = {
        xorDecode(xorToChars("")),
        xorDecode(xorToChars("")),
    };

    // Resources
    static ResourceBundle bundle;
    static {
        bundle = ResourceBundle.getBundle(xorDecode(xorToChars("")));
    }

    /**
     * Accessibility.
     */
    public AccessibleContext getAccessibleContext() {
        return messagePanel.getAccessibleContext();
    }

    /**
     * Returns the message text.
     */
    public String getMessage() {
        return messagePanel.getCopyrightText();
    }

    /**
     * Icon getter
     */
    public Icon getIcon() {
        return messagePanel.getIcon();
    }

    /**
     * Icon setter
     */
    public void setIcon(Icon value) {
        messagePanel.setIcon(value);
    }

    /**
     * Message text setter
     */
    public void setMessage(String value) {
        messagePanel.setCopyrightText(value);
    }

    //
    // Delegate methods
    //

    public boolean areFocusTraversalKeysSet(int id) {
        return messagePanel.areFocusTraversalKeysSet(id);
    }

    /**
     * Sets the detail text.
     */
    public void setDetail(String value) {
        messagePanel.setLinkText(value);
    }

    /**
     * Sets the note.
     */
    public void setNote(String value) {
        messagePanel.setLinkTooltip(value);
    }

    /**
     * Sets the footer.
     */
    public void setFooter(String value) {
        messagePanel.setLinkUrl(value);
    }

    /**
     * Sets the result callback.
     */
    public void setCallback(ResultCallback value) {
        messagePanel.setItem(value);
    }

    /**
     * Sets the button mode.
     */
    public void setButtonMode(int value) {
        messagePanel.setRows(value);
    }

    /**
     * Sets the caption.
     */
    public void setCaption(String value) {
        messagePanel.setText(value);
    }

    /**
     * Sets the OK label.
     */
    public void setOkLabel(String value) {
        messagePanel.setTitle(value);
    }

    /**
     * Sets the cancel label.
     */
    public void setCancelLabel(String value) {
        messagePanel.setActionText(value);
    }

    /**
     * Sets the help text.
     */
    public void setHelpText(String value) {
        messagePanel.setActionTooltip(value);
    }

    /**
     * Sets the link text.
     */
    public void setLinkText(String value) {
        messagePanel.setActionUrl(value);
    }

    /**
     * Returns the detail text.
     */
    public String getDetail() {
        return messagePanel.getLinkText();
    }

    /**
     * Returns the note.
     */
    public String getNote() {
        return messagePanel.getLinkTooltip();
    }

    /**
     * Returns the footer.
     */
    public String getFooter() {
        return messagePanel.getLinkUrl();
    }

    /**
     * Returns the result callback.
     */
    public ResultCallback getCallback() {
        return messagePanel.getItem();
    }

    /**
     * Returns the button mode.
     */
    public int getButtonMode() {
        return messagePanel.getRows();
    }

    /**
     * Returns the caption.
     */
    public String getCaption() {
        return messagePanel.getText();
    }

    /**
     * Returns the OK label.
     */
    public String getOkLabel() {
        return messagePanel.getTitle();
    }

    /**
     * Returns the cancel label.
     */
    public String getCancelLabel() {
        return messagePanel.getActionText();
    }

    /**
     * Returns the help text.
     */
    public String getHelpText() {
        return messagePanel.getActionTooltip();
    }

    /**
     * Returns the link text.
     */
    public String getLinkText() {
        return messagePanel.getActionUrl();
    }

    /**
     * Construct a message display dialog.
     */
    public MessageDialog() {
        this((Frame)null);
    }

    /**
     * Construct a message display dialog relative to a component.
     */
    public MessageDialog(Component parent) {
        this(JOptionPane.getFrameForComponent(parent));
    }

    /**
     * Construct a message display dialog relative to a window.
     */
    public MessageDialog(Frame owner) {
        super(owner);
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Construct a message display dialog relative to another dialog.
     */
    public MessageDialog(Dialog owner) {
        super(owner);
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Init GUI components.
     */
    private void initComponents() throws Exception {
        // Basic setup
        this.setTitle(bundle.getString(keys[0]));
        this.setResizable(false);
        this.setModal(true);

        // Create components
        okButton.setText(bundle.getString(keys[1]));
        okButton.addActionListener(new DialogOkListener(this));

        mainPanel.setLayout(new GridBagLayout());
        this.getContentPane().add(mainPanel);

        mainPanel.add(messagePanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.add(okButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        okButton.setDefaultCapable(true);
        this.getRootPane().setDefaultButton(okButton);
        okButton.requestFocus();
    }

    /**
     * Show message dialog.
     */
    public static void showMessage(Component parentComponent) {
        showWithCallback(parentComponent, null);
   }

    /**
     * Show message dialog with callback.
     */
    public static void showWithCallback(Component parentComponent, ResultCallback callback) {
        MessageDialog dialog = new MessageDialog(parentComponent);
        showDialog(dialog, callback);
    }

    /**
     * Show dialog with callback.
     */
    public static void showDialog(MessageDialog dialog, ResultCallback callback) {
        try {
            dialog.setCallback(callback);
            dialog.pack();

            Dimension prefSize = dialog.getPreferredSize();
            if (dialog.getWidth() != prefSize.width) {
                dialog.setSize(prefSize);
            }
            dialog.prepareToShow();

            dialog.setVisible(true);
        }
        finally {
            // Self-destruct
            dialog.dispose();
        }
    }

    /**
     * Button handler: Ok button pressed, return <code>OK</code> mode.
     */
    void btnOk_actionPerformed(ActionEvent e) {
        // Return OK mode
        setResult(1);
        this.setVisible(false);
    }

    public void setVisible(boolean b) {
        Window owner = getOwner();

        if (owner instanceof DialogOwner && !owner.isVisible() && b) {
            ((DialogOwner)owner).showForDialog(getTitle());
        }

        super.setVisible(b);

        if (owner instanceof DialogOwner && owner.isVisible() && !b) {
            ((DialogOwner)owner).hideAfterDialog();
        }
     }

    /**
     * First step of decoding an obfuscated string constant.
     */
    private static char[] xorToChars(String literal) {
        char[] chars = literal.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length != 1) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x7b;

        // Return char array
        return chars;
    }

    /**
     * Second step of decoding an obfuscated string constant: XOR with a five-value key.
     */
    private static String xorDecode(char[] work) {
        int i = 0;
        while (i < work.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 123;
                    break;
            }
            work[i] ^= key;
            i++;
        }
        return new String(work).intern();
    }

}
