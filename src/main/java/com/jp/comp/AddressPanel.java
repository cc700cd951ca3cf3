package com.jp.comp;

import dev.gui.JTextFieldEx;
import dev.gui.combo.CountryCombobox;
import dev.gui.combo.StateCombobox;
import dev.gui.EditableComponent;
import dev.util.StringUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * User information input panel
 * 
 */
public class AddressPanel extends JPanel implements DocumentListener,ActionListener
    {
	/**
	 * Loaded when the class initializes, before any panel exists; a bundle that cannot be found
	 * makes ResourceBundle.getBundle throw, so the class then fails to load.
	 */
	static ResourceBundle bundle = ResourceBundle.getBundle(decodeString(decodeChars("")));
	
	JLabel firstNameLabel = new JLabel();
	JTextFieldEx firstNameField = new JTextFieldEx();
	
	JLabel lastNameLabel = new JLabel();
	JTextFieldEx lastNameField = new JTextFieldEx();
	
	
	JLabel companyLabel = new JLabel();
	JTextFieldEx companyField = new JTextFieldEx();
	
	JLabel cityLabel = new JLabel();
	JTextFieldEx cityField = new JTextFieldEx();
	
	JLabel streetLabel = new JLabel();
	JTextFieldEx streetField = new JTextFieldEx();
	
	JLabel emailLabel = new JLabel();
	JTextFieldEx emailField = new JTextFieldEx();
	
	/**
	 * The combo this label belongs to, stateCombo, is declared further down with the other late
	 * fields.
	 */
	JLabel stateLabel = new JLabel();
	
	JLabel countryLabel = new JLabel();
	CountryCombobox countryCombo = new CountryCombobox();
	
	JLabel phoneLabel = new JLabel();
	JTextFieldEx phoneField = new JTextFieldEx();
	
	JLabel line2Label = new JLabel();
	JTextFieldEx line2Field = new JTextFieldEx();
	
	JLabel zipLabel = new JLabel();
	JTextFieldEx zipField = new JTextFieldEx();
	
	StateCombobox stateCombo = new StateCombobox();
	
	/**
	 * The component named by the most recent failed validation, so focusFirstError can return
	 * focus to it later.
	 */
	protected JComponent focusComponent;
	protected boolean editable = true;
	/**
	 * Set by any document edit or combo action and cleared only through setModified(false) by the
	 * caller.
	 */
	protected boolean modified = false;
	
	GridBagLayout layout = new GridBagLayout();
	
	JLabel confirmEmailLabel = new JLabel();
	JTextFieldEx confirmEmailField = new JTextFieldEx();
	/**
	 * While false, the confirm row stays hidden and validateInput skips both confirm checks.
	 */
	protected boolean confirmRequired = false;
	
	
	/**
	 * Bundle keys and literal texts, looked up by position only; each use site picks its entry by
	 * index, so reordering this array changes which text every caller gets.
	 */
	private static final String[] messageKeys = { decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
			decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))	};
	
	
	/**
	 * Field initializers have already created every component by now, so initComponents only
	 * wires, labels and places them.
	 */
	public AddressPanel()
		{
		try 
			{
			initComponents();
			// Must follow initComponents, because setEditable walks the components already added
			// to the panel and would find none before.
			setEditable(true);
			}
		catch(Exception ex)
			{
			// Any failure, such as charAt(0) on an empty bundle text, is only printed, leaving a
			// partly built panel in place.
			ex.printStackTrace();
			}
		}
	
	/**
	 * initialize gui components
	 *
	 */
	private void initComponents() throws Exception
		{
		// The panel listens to each text field's document, so typing in any of them ends in
		// setModified(true).
		phoneField.getDocument().addDocumentListener(this);
		zipField.getDocument().addDocumentListener(this);
		cityField.getDocument().addDocumentListener(this);
		emailField.getDocument().addDocumentListener(this);
		
		firstNameField.getDocument().addDocumentListener(this);
		lastNameField.getDocument().addDocumentListener(this);
		streetField.getDocument().addDocumentListener(this);
		companyField.getDocument().addDocumentListener(this);
		line2Field.getDocument().addDocumentListener(this);
		
		
		// Both combos report to actionPerformed, which handles a country change specially.
		countryCombo.addActionListener(this);
		stateCombo.addActionListener(this);
		
		// Each mnemonic is the first character of its bundle text, so an empty text there makes
		// charAt(0) throw.
		countryLabel.setDisplayedMnemonic(bundle.getString(messageKeys[31]).charAt(0));
		countryLabel.setLabelFor(countryCombo);
		
		stateLabel.setDisplayedMnemonic(bundle.getString(messageKeys[33]).charAt(0));
		stateLabel.setLabelFor(stateCombo);
		stateCombo.setMinimumWidth(70);
		stateCombo.setPreferredWidth(70);
		
		zipLabel.setDisplayedMnemonic(bundle.getString(messageKeys[22]).charAt(0));
		zipLabel.setLabelFor(zipField);
		
		line2Label.setDisplayedMnemonic(bundle.getString(messageKeys[39]).charAt(0));
		line2Label.setLabelFor(line2Field);
		
		phoneLabel.setDisplayedMnemonic(bundle.getString(messageKeys[32]).charAt(0));
		phoneLabel.setLabelFor(phoneField);
		
		emailLabel.setDisplayedMnemonic(bundle.getString(messageKeys[38]).charAt(0));
		emailLabel.setLabelFor(emailField);
		
		streetLabel.setDisplayedMnemonic(bundle.getString(messageKeys[37]).charAt(0));
		streetLabel.setLabelFor(streetField);
		
		cityLabel.setDisplayedMnemonic(bundle.getString(messageKeys[20]).charAt(0));
		cityLabel.setLabelFor(cityField);
		
		companyLabel.setDisplayedMnemonic(bundle.getString(messageKeys[30]).charAt(0));
		companyLabel.setLabelFor(companyField);
		
		lastNameLabel.setDisplayedMnemonic(bundle.getString(messageKeys[24]).charAt(0));
		lastNameLabel.setLabelFor(lastNameField);
		
		firstNameLabel.setDisplayedMnemonic(bundle.getString(messageKeys[29]).charAt(0));
		firstNameLabel.setLabelFor(firstNameField);
		
		firstNameLabel.setText(bundle.getString(messageKeys[26]));
		setLayout(layout);
		
		lastNameLabel.setText(bundle.getString(messageKeys[40]));
		firstNameField.setText("");
		firstNameField.setPreferredWidth(100);
		firstNameField.setMinimumWidth(100);
		lastNameField.setText("");
		companyLabel.setText(bundle.getString(messageKeys[23]));
		companyField.setMinimumWidth(100);
		companyField.setPreferredWidth(100);
		companyField.setText("");
		cityLabel.setText(bundle.getString(messageKeys[21]));
		cityField.setText("");
		streetLabel.setText(bundle.getString(messageKeys[27]));
		emailLabel.setText(bundle.getString(messageKeys[25]));
		streetField.setText("");
		emailField.setText("");
		stateLabel.setText(bundle.getString(messageKeys[28]));
		countryLabel.setText(bundle.getString(messageKeys[35]));
		
		phoneLabel.setText(bundle.getString(messageKeys[36]));
		phoneField.setText("");
		line2Label.setText(bundle.getString(messageKeys[18]));
		
		line2Field.setText("");
		line2Field.setPreferredWidth(70);
		line2Field.setMinimumWidth(70);
		
		zipLabel.setText(bundle.getString(messageKeys[19]));
		zipField.setText("");
		zipField.setPreferredWidth(100);
		zipField.setMinimumWidth(100);
		countryCombo.setPreferredWidth(150);
		
		// The confirm row starts hidden and is shown only through setConfirmRequired.
		confirmEmailLabel.setVisible(false);
		confirmEmailLabel.setDisplayedMnemonic('C');
		confirmEmailLabel.setLabelFor(confirmEmailField);
		confirmEmailLabel.setText(messageKeys[34]);
		confirmEmailField.setVisible(false);
		
		add(firstNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(companyLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(streetLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		add(emailLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		add(line2Label, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(zipLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(confirmEmailLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(phoneLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(firstNameField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(companyField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(line2Field, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// A weightx of 1.0 lets column 3 take any extra width, so last name and city stretch while
		// the left-hand fields keep their size.
		add(lastNameField, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		add(cityField, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		add(stateCombo, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		// A gridwidth of 3 makes street, email, confirm email and phone span columns 1 to 3, the
		// full width of the form.
		add(streetField, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		add(emailField, new GridBagConstraints(1, 3, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		add(confirmEmailField, new GridBagConstraints(1, 4, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		add(phoneField, new GridBagConstraints(1, 5, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		add(countryCombo, new GridBagConstraints(3, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		
		add(zipField, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		// The left inset of 10 on the column 2 labels separates the right half of the form from
		// the left.
		add(lastNameLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		add(cityLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		add(stateLabel, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		
		add(countryLabel, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		}
	
	
	
	/**
	 * fill up form from entity
	 * @param address
	 */
	public void loadEntity(dev.entities.Address address)
		{
		// Nothing here resets the modified flag, so any document or combo events these calls raise
		// leave the form marked modified.
		firstNameField.setText(address.getFirstName());
		lastNameField.setText(address.getLastName());
		companyField.setText(address.getCompany());
		cityField.setText(address.getCity());
		streetField.setText(address.getStreet());
		emailField.setText(address.getEmail());
		phoneField.setText(address.getPhone());
		zipField.setText(address.getZip());
		line2Field.setText(address.getLine2());
		// State is set before country because updateStateEnabled, called last, clears the state
		// again when the loaded country does not support states.
		stateCombo.setSelectedItem(address.getState());
		
		countryCombo.selectCountry(address.getCountry());
		updateStateEnabled();
		}
	
	/**
	 * save data to entity
	 * @param address
	 */
	public void saveEntity(dev.entities.Address address)
		{
		// Values are copied exactly as typed, with no trimming; validateInput is the place that
		// rejects blank values.
		address.setFirstName(firstNameField.getText());
		address.setLastName(lastNameField.getText());
		address.setCompany(companyField.getText());
		address.setCity(cityField.getText());
		address.setStreet(streetField.getText());
		address.setEmail(emailField.getText());
		address.setPhone(phoneField.getText());
		address.setZip(zipField.getText());
		address.setLine2(line2Field.getText());
		// Both combo selections are cast to String, so a combo holding any other item type would
		// throw ClassCastException here, while a null selection is saved as null.
		address.setState((String)stateCombo.getSelectedItem());
		address.setCountry((String)countryCombo.getSelectedItem());
		}
	
	/**
	 * try to find parent dialog's title
	 * @return
	 */
	protected String getDialogTitle()
		{
		// This bundle text is the fallback when no Dialog is found among the ancestors.
		String title = bundle.getString(messageKeys[1]);
		
		Component parent = getParent();
		
		// The walk goes up the parent chain and stops at the nearest Dialog; for a panel inside a
		// JPanel inside a JDialog, the JDialog's title is returned.
		while (parent!=null)
			{
			if (parent instanceof Dialog)
				{
				title = ((Dialog)parent).getTitle();
				break;
				}
			
			parent = parent.getParent();
			}
		
		return title;
		}
	
	/**
	 * show simple error dialog
	 * @param message
	 */
	protected void showError(String message)
		{
		// The message box is parented to the frame that holds this panel and titled by
		// getDialogTitle.
		JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(this), message, getDialogTitle(), JOptionPane.ERROR_MESSAGE);
		}
	
	/**
	 * check string value
	 * @param value
	 * @return
	 */
	protected boolean hasValue(String value)
		{
		// The value is trimmed before the check, so a value of only spaces is judged by its
		// trimmed form; null goes to noValue unchanged.
		if (value!=null) value = value.trim();
		
		return StringUtils.noValue(value)==false;
		}
	
	/**
	 * sets focus to first error's component
	 */
	public void focusFirstError()
		{
		// Does nothing when no validation has failed since the panel was built.
		if (focusComponent!=null)
			{
			focusComponent.requestFocus();
			}
		}
	
	/**
	 * sets error focus
	 * @param comp
	 */
	public void setFocusComponent(JComponent comp)
		{
		// Storing and focusing in one step lets validateInput mark the bad field with a single
		// call.
		focusComponent = comp;
		
		if (focusComponent!=null)
			{
			focusComponent.requestFocus();
			}
		}
	
	/**
	 * validates form data
	 * focusComponent is set to first error field
     *
	 */
	public boolean validateInput()
		{
		// The checks run in screen order and stop at the first failure, so the user sees one error
		// dialog per call.
		boolean result = true;
		
		if (hasValue(firstNameField.getText())==false)
			{
			showError(bundle.getString(messageKeys[8]));
			result = false;
			setFocusComponent(firstNameField);
			return result;
			}
		
		if (hasValue(lastNameField.getText())==false)
			{
			showError(bundle.getString(messageKeys[10]));
			result = false;
			setFocusComponent(lastNameField);
			return result;
			}
		
		
		if (hasValue(cityField.getText())==false)
			{
			showError(bundle.getString(messageKeys[15]));
			result = false;
			setFocusComponent(cityField);
			return result;
			}
		
		//address
		
		if (hasValue(streetField.getText())==false)
			{
			showError(bundle.getString(messageKeys[9]));
			result = false;
			setFocusComponent(streetField);
			return result;
			}
		
		// No showError call is needed here because validateEmail shows its own, more specific
		// message.
		if (!validateEmail(emailField.getText()))
			{
			result = false;
			setFocusComponent(emailField);
			return result;
			}
		
		// The confirmation text must be a well-formed address on its own before the two fields are
		// compared.
		if (isConfirmRequired() && !validateEmail(confirmEmailField.getText()))
			{
			result = false;
			setFocusComponent(confirmEmailField);
			return result;
			}
		
		if (isConfirmRequired() && !emailField.getText().equalsIgnoreCase(confirmEmailField.getText()))
			{
			showError(messageKeys[12]);
			result = false;
			setFocusComponent(confirmEmailField);
			return result;
			}
		
		if (hasValue(phoneField.getText())==false)
			{
			showError(bundle.getString(messageKeys[13]));
			result = false;
			setFocusComponent(phoneField);
			return result;
			}
		
		if (hasValue(zipField.getText())==false)
			{
			showError(bundle.getString(messageKeys[14]));
			result = false;
			setFocusComponent(zipField);
			return result;
			}
		
		if (hasValue(line2Field.getText())==false)
			{
			showError(bundle.getString(messageKeys[16]));
			result = false;
			setFocusComponent(line2Field);
			return result;
			}
		
		// A disabled state combo is skipped, since updateStateEnabled has already cleared it for
		// unsupported countries.
		if (stateCombo.isEnabled() && stateCombo.getSelectedItem()==null)
			{
			showError(bundle.getString(messageKeys[11]));
			result = false;
			setFocusComponent(stateCombo);
			return result;
			}
		
		// The last check has no early return; result falls through to the final return.
		if (countryCombo.getSelectedItem()==null)
			{
			showError(bundle.getString(messageKeys[17]));
			result = false;
			setFocusComponent(countryCombo);
			}
		
		
		return result;
		}
	
	/**
	 * Focus sent to the panel as a whole goes to the first name field, the top-left field of the
	 * form.
	 */
	public void requestFocus()
		{
		firstNameField.requestFocus();
		}
	
	/**
	 * country selection changed
	 * @param e
	 */
	void cbxCountry_actionPerformed(ActionEvent e)
		{
		// Runs from actionPerformed before the modified flag is set, so the state combo is already
		// in its new enabled state when listeners hear of the change.
		updateStateEnabled();
		}
	
	/**
	 * enables state selection only for the supported countries
	 */
	protected void updateStateEnabled()
		{
		// The selected item is compared with entries 41 and 42 of messageKeys; equals returns
		// false for a null selection, so no country means a disabled state combo.
		Object country = countryCombo.getSelectedItem();
		stateCombo.setEnabled(messageKeys[41].equals(country) || messageKeys[42].equals(country));
		
		// Clearing the selection makes saveEntity store a null state for other countries instead
		// of a leftover choice.
		if (stateCombo.isEnabled()==false)
			stateCombo.setSelectedItem(null);
		}
	
	/**
	 * validates an email address, shows an error when it is invalid
	 * @param email
	 * @return
	 */
	protected boolean validateEmail(String email)
		{
		// Each failing check shows its own message and returns at once, so only the first problem
		// is reported.
		boolean result = true;
		
		if (StringUtils.noValue(email))
			{
			showError(bundle.getString(messageKeys[7]));
			result = false;
			return result; //no data further
			}
		
		// String.split drops trailing empty strings, so "user@" gives one part and fails the count
		// check below, not the empty-domain check.
		String[] emailParts = email.split("@");
		
		
		// Exactly one "@" is required; "a@b@c" gives three parts and is rejected.
		if (emailParts.length!=2)
			{
			showError(bundle.getString(messageKeys[3]));
			result = false;
			return result; //no more checks 
			}
		
		// "@host" splits into an empty first part, which is caught here.
		if (StringUtils.noValue(emailParts[0]))
			{
			showError(bundle.getString(messageKeys[6]));
			result = false;
			return result;
			}
		
		if (StringUtils.noValue(emailParts[1]))
			{
			showError(bundle.getString(messageKeys[2]));
			result = false;
			return result;
			}
		
		//validate part two
		String[] domainParts = emailParts[1].split(messageKeys[5]);
		
		// The domain is split with entry 5 of messageKeys used as a regular expression, and at
		// least two pieces are required.
		if (domainParts.length<2)
			{
			showError(bundle.getString(messageKeys[4]));
			result = false;
			return result;
			}
		
		return result;
		}
	
	/**
	 * get editable flag
	 * @return
	 */
	public boolean isEditable()
		{
		return editable;
		}
	
	/**
	 * set editable flag
	 * @param editable
	 */
	public void setEditable(boolean editable)
		{
		// The flag is stored and then pushed into each child component's edit marker.
		this.editable = editable;
		
		for (int i = 0; i < getComponentCount(); i++)
			{
			Component comp = getComponent(i);
			
			// Only children that implement EditableComponent get a marker, and the company field
			// is skipped, so it never shows one; editable gives an empty marker, read-only gives
			// null.
			if (comp instanceof EditableComponent == true
					&& comp != companyField)
				{
				((EditableComponent)comp).setEditMarker(editable ? "":null);
				}
			}
		}
	
	/**
	 * checks if email confirmation is required
	 */
	public boolean isConfirmRequired()
		{
		return confirmRequired;
		}
	
	/**
	 * set required email confirmation(and shows or hides email fields)
	 * @param confirmRequired
	 */
	public void setConfirmRequired(boolean confirmRequired)
		{
		// Acts only on a real change; hidden components are left out by GridBagLayout, so row 4
		// collapses while the confirm row is off.
		if (this.confirmRequired != confirmRequired)
			{
			this.confirmRequired = confirmRequired;
			confirmEmailLabel.setVisible(confirmRequired);
			confirmEmailField.setVisible(confirmRequired);
			}
		}
	
	/**
	 * returns form modified status
	 * @return
	 */
	public boolean isModified()
		{
		return modified;
		}
	
	/**
	 * set modified status
	 *
	 */
	public void setModified(boolean modified)
		{
		// The event fires only when the value flips, so repeated edits after the first one send no
		// further events.
		if (this.modified!=modified)
			{
			this.modified = modified;
			
			// After assignment, !this.modified is the old value; setting true from false fires
			// (false, true).
			firePropertyChange(messageKeys[0], !this.modified, this.modified);
			}
		}

	/**
	 * actions 
	 */
	public void insertUpdate(DocumentEvent e)
		{
		// Insertions and removals both count as edits, including those caused by setText during
		// loadEntity.
		setModified(true);
		}

	public void removeUpdate(DocumentEvent e)
		{
		setModified(true);
		}

	/**
	 * Attribute-only document changes do not count as edits.
	 */
	public void changedUpdate(DocumentEvent e)
		{
		
		}

	public void actionPerformed(ActionEvent e)
		{
		// Only the country combo triggers the state update, but an action from either combo marks
		// the form modified.
		if (e.getSource()==countryCombo)
			cbxCountry_actionPerformed(e);
			
		setModified(true);
		}
	
	/**
	 * first stage of restoring a stored string: a single char gets an extra xor
	 * @param value
	 * @return
	 */
	private static char[] decodeChars(String value)
		{
		// toCharArray returns a new array, so decodeString can change it in place without touching
		// the given string.
		char[] chars = value.toCharArray();
		
		// Only an input of exactly one character gets this extra XOR with 0xf, on top of the key
		// XOR applied afterwards; for that single character the total mask is 15 XOR 70, which is
		// 73.
		if (chars.length == 1)
			chars[0] ^= 0xf;
		
		return chars;
		}
	
	/**
	 * second stage of restoring a stored string: xor with a five char key
	 * @param chars
	 * @return
	 */
	private static String decodeString(char[] chars)
		{
		// Each character is XORed with a key picked by its position modulo 5, so the five keys
		// repeat; index 7 gives 7 % 5 = 2 and key 25, and index 5 wraps back to key 70.
		for (int i = 0; i < chars.length; i++)
			{
			int key;
			
			switch (i % 5)
				{
				case 0:
					key = 70;
					break;
				case 1:
					key = 4;
					break;
				case 2:
					key = 25;
					break;
				case 3:
					key = 126;
					break;
				default:
					key = 15;
					break;
				}
			
			chars[i] = (char)(chars[i] ^ key);
			}
		
		// Interning returns the shared canonical instance, so equal texts produced by separate
		// calls are the same String object.
		return new String(chars).intern();
		}
	
	}
