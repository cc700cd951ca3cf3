package com.dalrania;

import dev.gui.actions.BasicAction;
import dev.gui.BasePanel;
import dev.gui.DialogUtil;
import dev.gui.ButtonDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * License acceptance dialog.
 *
 * Displays a License Agreement and requires the user to consciously accept it
 * by clicking an RadioButton and the OK button.
 */
public class LicenseDialog extends ButtonDialog
{

    // Variables
    /**
     * Main form panel
     */
    protected JPanel contentPanel = new JPanel();
    /**
     * GridBag layout of panel
     */
    protected GridBagLayout gridBagLayout = new GridBagLayout();
    /**
     * Message presented to the user above the text.
     */
    protected JLabel messageLabel = new JLabel();
    /**
     * Scroll pane for long info and messages.
     */
    protected JScrollPane scrollPane = new JScrollPane();
    /**
     * Whether the dialog only displays the text without asking for acceptance.
     */
    protected boolean readOnly = false;

    /**
     * Non-editable component showing the license text.
     */
    JEditorPane textPane = new JEditorPane();

    // RadioButtons
    /**
     * Button to press for wanting to confirm the license.
     */
    JRadioButton acceptButton = new JRadioButton();
    /**
     * Button to press for wanting to NOT confirm the license.
     */
    JRadioButton rejectButton = new JRadioButton();
    /**
     * "Select one from RadioButton's" group of buttons.
     */
    ButtonGroup buttonGroup = new ButtonGroup();

    /**
     * Top Panel
     */
    JPanel labelPanel = new BasePanel();

    /**
     * Manage layout
     */
    FlowLayout flowLayout = new FlowLayout();

    // Resources
    static ResourceBundle bundle;
    static {
        bundle = ResourceBundle.getBundle(xorDecode(xorToChars("")));
    }
    /**
     * Control flag read and toggled by setReadOnly.
     */
    public static boolean pending = false;

    /**
     * Construct a license display dialog.
     */
    public LicenseDialog() {
        super();
        try {
            initComponents();
            this.setReadOnly(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Construct a license display dialog relative to a parent component.
     */
    public LicenseDialog(Component parent) {
        super(JOptionPane.getFrameForComponent(parent));
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean value) {
        boolean prev = pending;
        readOnly = value;

        if (readOnly) {
            messageLabel.setText(bundle.getString(keys[1]));
            acceptButton.setVisible(false);
            rejectButton.setVisible(false);
            btnOK.setVisible(false);
            btnCancel.setText(bundle.getString(keys[2]));
        }
        // With the flag set, the editable state is applied as well
        if (!readOnly || prev) {
            messageLabel.setText(bundle.getString(keys[3]));
            acceptButton.setVisible(true);
            rejectButton.setVisible(true);
            btnOK.setVisible(true);
            btnCancel.setText(bundle.getString(keys[0]));
        }

        if (BasicAction.counter != 0) this.pending = !prev;
    }

    /**
     * Init GUI components.
     */
    private void initComponents() throws Exception {
        btnHelp.setVisible(false);
        this.setModal(true);
        this.setTitle(bundle.getString(keys[10]));

        this.contentPanel.setLayout(this.gridBagLayout);

        messageLabel.setIcon(UIManager.getIcon(keys[7]));

        btnOK.setText(bundle.getString(keys[9]));
        btnOK.addActionListener(new LicenseOkListener(this));
        btnCancel.setText(bundle.getString(keys[0]));
        btnCancel.addActionListener(new LicenseCancelListener(this));

        scrollPane.setPreferredSize(new Dimension(450, 300));

        textPane.setEditable(false);
        textPane.setContentType(keys[8]);

        acceptButton.setText(bundle.getString(keys[5]));
        acceptButton.addActionListener(new LicenseAcceptListener(this));
        rejectButton.setText(bundle.getString(keys[4]));
        rejectButton.addActionListener(new LicenseRejectListener(this));

        // Message panel
        labelPanel.setLayout(flowLayout);
        flowLayout.setAlignment(FlowLayout.LEADING);
        labelPanel.setOpaque(false);

        rejectButton.setSelected(true);

        this.getContentPane().add(contentPanel, keys[6]);
        contentPanel.add(scrollPane,     new GridBagConstraints(0, 1, 4, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,       new Insets(5, 5, 0, 5), 0, 0));
        contentPanel.add(acceptButton,              new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        contentPanel.add(rejectButton,              new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,       new Insets(0, 5, 0, 0), 0, 0));
        contentPanel.add(labelPanel, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

        labelPanel.add(messageLabel);
        this.scrollPane.getViewport().add(this.textPane, null); 
 
        btnOK.setEnabled(false);

        // Accept: select one from RadioButton's
        buttonGroup.add(acceptButton);
        buttonGroup.add(rejectButton);

        DialogUtil.setUp(this);
    } 

    /**
     * Button handler: Ok button pressed, return <code>OK</code> mode.
     */
    void btnOK_actionPerformed(ActionEvent e) {
        // Return OK mode
        setResult(1);
        this.setVisible(false);
    }

    /**
     * Button handler: Cancel button pressed, return <code>CANCEL</code> mode.
     */
    void btnCancel_actionPerformed(ActionEvent e) {
        // Return CANCEL mode
        setResult(2);
        this.setVisible(false);
    }

    /**
     * Get license text.
     */
    public String getText() {
        return textPane.getText();
    }

    /**
     * Set license text and scroll to its start.
     */
    public void setText(String value) {
        textPane.setText(value);
        textPane.setCaretPosition(0);
    }

    /**
     * Run license display dialog and return whether the license was accepted.
     */
    public static boolean confirmLicense(Component parent, String message, String license) {
        boolean retVal = false;
        boolean prev = pending;

        LicenseDialog dialog = new LicenseDialog(parent);
        try {
            if (message != null) {
                dialog.setTitle(message);
            }
            dialog.setText(license);
            dialog.setReadOnly(false);

            dialog.pack();
            dialog.prepareToShow();

            dialog.setVisible(true);

            retVal = (dialog.getResult() == 1);
        }
        finally {
            // Self-destruct
            dialog.dispose();
        }

        if (prev) {
            BasicAction.counter++;
        }
        return retVal;
    }

    /**
     * Run license display dialog in read-only mode.
     */
    public static void showLicense(Component parent, String message, String license) {
        LicenseDialog dialog = new LicenseDialog(parent);
        try {
            if (message != null) {
                dialog.setTitle(message);
            }
            dialog.setText(license);
            dialog.setReadOnly(true);

            dialog.pack();
            dialog.prepareToShow();

            dialog.setVisible(true);
        }
        finally {
            // Self-destruct
            dialog.dispose();
        }
    }

    /**
     * Enable OK only while the license is accepted.
     */
    void rbtnAccept_actionPerformed(ActionEvent e) {
        btnOK.setEnabled(acceptButton.isSelected());
    }

    /**
     * Enable OK only while the license is accepted.
     */
    void rbtnReject_actionPerformed(ActionEvent e) {
        btnOK.setEnabled(acceptButton.isSelected());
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
        chars[0] ^= 0x50;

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
                    key = 99;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 80;
                    break;
            }
            work[i] ^= key;
            i++;
        }
        return new String(work).intern();
    }

    // Constants
    private static final String[] keys = {
            xorDecode(xorToChars("")),
            xorDecode(xorToChars("")),
            xorDecode(xorToChars("")),
            xorDecode(xorToChars("")),
            xorDecode(xorToChars("")),
            xorDecode(xorToChars("")),
            xorDecode(xorToChars("")),
            xorDecode(xorToChars("")),
            xorDecode(xorToChars("")),
            xorDecode(xorToChars("")),
            xorDecode(xorToChars("")),
      };

}
