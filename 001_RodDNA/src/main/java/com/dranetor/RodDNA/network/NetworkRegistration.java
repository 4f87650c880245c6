/*
 * Shows a Swing dialog where a user registers a new network operator profile or edits,
 * re-passwords, emails or deletes an existing one, working through the remote operator service
 * held in op. The constructor builds the form and fills the country, state and expertise lists. It
 * then loads the profile named in the saved network settings, or runs a login loop, and if neither
 * finds a user it leaves a blank registration form with the password, email and delete buttons
 * off. The shared OperatorType field ot gathers the profile: getOperatorInfo replaces it with the
 * server's record, and checkPasswords and putOperatorInfo copy validated form values into it
 * before putOperator sends it. After a successful send, the user name, expertise, state and
 * country are written back to the network settings and saved, so the next opening goes straight to
 * that profile.
 */
package com.dranetor.RodDNA.network;

import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.rmi.OperatorType;
import com.dranetor.RodDNA.rmi.RodDNARMIOperator;
import com.dranetor.RodDNA.rmi.RodDNARMIXMLStorage;
import com.dranetor.RodDNA.util.ComboBoxUtils;
import com.dranetor.RodDNA.util.CountriesXML;
import com.dranetor.RodDNA.util.Help;
import com.dranetor.RodDNA.util.ListUtils;
import com.dranetor.RodDNA.util.Reporting;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.Calendar;

import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
 * Dialog built on NetBeans AbsoluteLayout, so every control sits at fixed pixel coordinates set in
 * initComponents; the window is made non-resizable there to keep that layout intact.
 */
public class NetworkRegistration extends javax.swing.JDialog {
	/**
	 * Fixed size used by the constructor both to centre the dialog and to override the size that
	 * pack() computed.
	 */
	protected static final int HEIGHT=600;
	protected static final int WIDTH=590;
	/**
	 * Text placed in a field's red error label when a required value is missing or rejected;
	 * putOperatorInfo clears each label once its field passes.
	 */
	private static final String rf="< This is a required field";
	private java.awt.Toolkit toolkit;
	/**
	 * Starts as an empty record for a new registration; getOperatorInfo swaps in the server's
	 * record for a known user, and the validation methods overwrite its fields one by one before
	 * it is sent.
	 */
	private OperatorType ot=new OperatorType();
	private ProgramOptionsXML optXML;
	/**
	 * Remote operator service; every lookup, password, delete and store call goes through it, and
	 * initializeOperatorInfo and getOperatorInfo both read the full operator list from it to fill
	 * the share list.
	 */
	RodDNARMIOperator op=null;
	Reporting report;
	/**
	 * Saved network settings; a non-empty user name row means a profile was already registered
	 * from this installation, which decides the constructor's path and gates the password, email
	 * and delete actions.
	 */
	NetworkXML nxml;
	CountriesXML cxml;
	RodDNA theRodDNA;
	private javax.swing.JTextField jTextFieldEMail;
	private javax.swing.JScrollPane jScrollPaneShareIDs;
	private javax.swing.JButton jButtonPassword;
	private javax.swing.JLabel jLabelErrorPostalCode;
	private javax.swing.JButton jButton1;
	private javax.swing.JLabel jLabel24;
	private javax.swing.JLabel jLabel611;
	private javax.swing.JComboBox jComboBoxExpertise;
	private javax.swing.JComboBox jComboBoxState;
	private javax.swing.JCheckBox jCheckBoxShareFiles;
	private javax.swing.JLabel jLabel61;
	private javax.swing.JTextField jTextFieldAddress2;
	private javax.swing.JTextField jTextFieldAddress1;
	private javax.swing.JLabel jLabelErrorEMail;
	private javax.swing.JLabel jLabelErrorAddress2;
	private javax.swing.JLabel jLabelErrorAddress1;
	private javax.swing.JLabel jLabelErrorPassWord;
	private javax.swing.JButton jButtonCancel;
	private javax.swing.JLabel jLabel19;
	private javax.swing.JLabel jLabel18;
	private javax.swing.JLabel jLabel17;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JLabel jLabel16;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel15;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel13;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JList jListShareIDs;
	private javax.swing.JLabel jLabelErrorConfirmPassWord;
	private javax.swing.JTextField jTextFieldPostalCode;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JLabel jLabelErrorCountry;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JLabel jLabelErrorExpertise;
	private javax.swing.JLabel jLabelErrorState;
	private javax.swing.JPasswordField jPasswordFieldPassWord;
	private javax.swing.JTextField jTextFieldName;
	private javax.swing.JLabel jLabelErrorName;
	private javax.swing.JButton jButtonEMailPassword;
	private javax.swing.JTextField jTextFieldUserName;
	private javax.swing.JLabel jLabelErrorShareIDs;
	private javax.swing.JLabel jLabelErrorUserName;
	private javax.swing.JButton jButtonCommit;
	private javax.swing.JTextField jTextFieldCountry;
	private javax.swing.JTextField jTextFieldCity;
	private javax.swing.JComboBox jComboBoxCountries;
	private javax.swing.JLabel jLabelErrorCity;
	private javax.swing.JButton jButtonDelete;
	private javax.swing.JPasswordField jPasswordFieldConfirmPassWord;
	
	/**
	 * The order matters: components must exist before any field is set, the references must be
	 * stored before the lists are loaded, and the profile or login step runs last because it fills
	 * the controls just created.
	 */
	public NetworkRegistration(Frame parent, boolean modal, RodDNARMIOperator op, Reporting theReport, RodDNA theLR, ProgramOptionsXML opXML, NetworkXML thenxml) {
		super(parent, modal);
		initComponents();
		// pack() computes a preferred size, but setSize below replaces it with the fixed WIDTH by
		// HEIGHT.
		pack();

		theRodDNA=theLR;
		optXML=opXML;
		report=theReport;
		cxml=new CountriesXML(report);
		nxml=thenxml;
		this.op=op;
		
		toolkit=java.awt.Toolkit.getDefaultToolkit();
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog on screen; on a 1920 by 1080 screen the corner lands at 960-295=665
		// and 540-300=240.
		this.setLocation(screenSize.width/2-WIDTH/2, screenSize.height/2-HEIGHT/2);
		this.setSize(WIDTH, HEIGHT);
		
		// When the country list cannot be loaded the combo gets a single explanatory entry instead
		// of country names.
		if (!cxml.LoadCountriesXML(null))
			jComboBoxCountries.addItem("Country list not available...");
		else
			cxml.loadComboBox(jComboBoxCountries);
		
		// State and expertise choices come from the program options rather than being hard-coded,
		// so putOperatorInfo's "N/A" and "United States" checks depend on what those options hold.
		ComboBoxUtils.loadComboBox(jComboBoxState, opXML.getDOMCurrentValue(ProgramOptionsXML.STATE_LIST_ROW));
		ComboBoxUtils.loadComboBox(jComboBoxExpertise, opXML.getDOMCurrentValue(ProgramOptionsXML.RODMAKERS_EXPERTISE_ROW));
		
		// Three outcomes: a saved user name loads that profile and locks the name field; otherwise
		// login() runs, and a valid login has already filled the form through validateUser,
		// leaving the buttons at their enabled default; a failed or skipped login resets the form
		// for a new registration and disables the buttons that need an existing profile.
		if (nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW).length()>0) {
			// The boolean result is not checked; if the server has no such name, the form keeps
			// the values set up by initComponents.
			getOperatorInfo(nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW));
			jTextFieldUserName.setEditable(false);
			setButtonState(true);
		} else if (!login()) {
			initializeOperatorInfo();
			setButtonState(false);
		}
	}
	
	/**
	 * Prepares the form for a brand-new registration: the user name and expertise are reset on ot,
	 * every other field is copied from ot as it stands, and sharing starts ticked with
	 * "[Everyone]" selected.
	 */
	private void initializeOperatorInfo() {
		ot.oUserName="";
		jTextFieldUserName.setText(ot.oUserName);
		jPasswordFieldPassWord.setText(ot.oPassWord);
		jTextFieldEMail.setText(ot.oEMail);
		ot.oExpertise="Nothing";
		// On a non-editable combo box this only changes the selection when "Nothing" is one of the
		// expertise items loaded from the options.
		jComboBoxExpertise.setSelectedItem(ot.oExpertise);
		jTextFieldName.setText(ot.oName);
		jTextFieldAddress1.setText(ot.oAddress1);
		jTextFieldAddress2.setText(ot.oAddress2);
		jTextFieldCity.setText(ot.oCity);
		jTextFieldPostalCode.setText(ot.oPostalCode);
		jTextFieldCountry.setText(ot.oCountry);
		jCheckBoxShareFiles.setSelected(true);
		// The last argument is empty here because no user exists yet; getOperatorInfo passes the
		// user's own name in the same place.
		ListUtils.loadListValuesAndSelect(jListShareIDs, op.getAllOperators(), "[Everyone]", "");
		// The list is only usable while sharing is ticked, matching what the checkbox handler does
		// on later clicks.
		jListShareIDs.setEnabled(jCheckBoxShareFiles.isSelected());
	}



	/**
	 * Returns true after replacing ot with the server's record and copying every field into the
	 * form; returns false without touching ot or the form when the lookup gives null.
	 */
	private boolean getOperatorInfo(String theUserName) {
		// an unknown name keeps the form's operator record for a registration
		OperatorType theOT;
		if ((theOT=op.getOperator(theUserName))!=null) {
			ot=theOT;
			jTextFieldUserName.setText(ot.oUserName);
			jPasswordFieldPassWord.setText(ot.oPassWord);
			jTextFieldEMail.setText(ot.oEMail);
			jComboBoxExpertise.setSelectedItem(ot.oExpertise);
			jTextFieldName.setText(ot.oName);
			jTextFieldAddress1.setText(ot.oAddress1);
			jTextFieldAddress2.setText(ot.oAddress2);
			jTextFieldCity.setText(ot.oCity);
			// The state is chosen by index from a lookup on the stored text, because the combo
			// holds the option-defined list rather than free text.
			jComboBoxState.setSelectedIndex(ComboBoxUtils.getComboBoxIndex(jComboBoxState, ot.oState));
			jTextFieldPostalCode.setText(ot.oPostalCode);
			jTextFieldCountry.setText(ot.oCountry);
			// Any positive sharing flag ticks the box; putOperatorInfo only ever writes 1 or 0.
			jCheckBoxShareFiles.setSelected((ot.oXMLSharing>0)?true:false);
			ListUtils.loadListValuesAndSelect(jListShareIDs, op.getAllOperators(), ot.oXMLShareIDs, ot.oUserName);
			jListShareIDs.setEnabled(jCheckBoxShareFiles.isSelected());
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Builds the share list stored with the profile: empty when sharing is off, just "[Everyone]"
	 * when that entry is the first (lowest-index) selection, whatever else is picked, and
	 * otherwise the picks joined with comma and space, so selecting "bob" and "ann" gives "bob,
	 * ann".
	 */
	private String getShareIDs() {
		if (!jCheckBoxShareFiles.isSelected())
			return "";

		StringBuffer sb=new StringBuffer();
		Object[] theSelectedValues=jListShareIDs.getSelectedValues();
		if (theSelectedValues.length>0 && ((String)theSelectedValues[0]).equals("[Everyone]"))
			return (String)theSelectedValues[0];
		// The flag puts a separator before every entry except the first, so there is no leading or
		// trailing comma.
		boolean isFirst=true;
		for (int i=0; i<theSelectedValues.length; i++) {
			if (isFirst)
				isFirst=false;
			else
				sb.append(", ");
			sb.append((String)theSelectedValues[i]);
		}
		
		return sb.toString();
	}



	/**
	 * Asks the server to email the password for the user saved in the settings; with no saved name
	 * it does nothing and returns false without a message, and the button handler closes the
	 * dialog only on true.
	 */
	private boolean emailPassword() {
		boolean theReturn=false;
		String theMessage=null;
		if (nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW).length()>0) {
			// The saved name is copied into the field first, and that field is what the server
			// call reads.
			jTextFieldUserName.setText(nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW));
			theReturn=op.emailThePassword(jTextFieldUserName.getText());
			if (theReturn)
				theMessage="successful!";
			else
				theMessage="unsuccessful!";
			JOptionPane.showMessageDialog(null, "Password Email "+theMessage, "RodDNA Network Message", JOptionPane.INFORMATION_MESSAGE);
		}
		
		return theReturn;
	}
	
	/**
	 * Changes the saved user's password: the current password must first pass checkPasswords, then
	 * the new one is typed into an input box and sent with the old one.
	 */
	private boolean changePassword() {
		boolean theReturn=false;
		String theMessage=null;
		if (nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW).length()>0) {
			jTextFieldUserName.setText(nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW));
			// checkPasswords also stores the current password into ot, and stops here when the two
			// entries differ or fall outside 4 to 16 characters.
			if (!checkPasswords())
				return false;
			final JOptionPane jop=new JOptionPane();
			jop.setWantsInput(true);
			String theNewPass=JOptionPane.showInputDialog(null, "Change Password", "Warning: Change password?", JOptionPane.WARNING_MESSAGE);
			// A cancelled prompt returns null, and a new password shorter than 4 or longer than 16
			// characters is never sent; both cases leave theReturn false and report the change as
			// unsuccessful.
			if ((theNewPass!=null) && (theNewPass.length()>=4) && (theNewPass.length()<=16))
				theReturn=op.setOperatorPassword(jTextFieldUserName.getText(), jPasswordFieldPassWord.getText(), theNewPass);

			if (theReturn)
				theMessage="successful!";
			else
				theMessage="unsuccessful!";
			JOptionPane.showMessageDialog(null, "Password change "+theMessage, "RodDNA Network Message", JOptionPane.INFORMATION_MESSAGE);
		}
		
		return theReturn;
	}
	
	/**
	 * Deletes the saved user's profile after a password check and an OK/CANCEL prompt; the button
	 * handler ends the whole program after a successful delete.
	 */
	private boolean deleteProfile() {
		boolean theReturn=false;
		String theMessage=null;
		if (nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW).length()>0) {
			jTextFieldUserName.setText(nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW));
			if (!checkPasswords())
				return false;
			final Object[] options={"OK", "CANCEL"};
			final JOptionPane jop=new JOptionPane();
			jop.setWantsInput(true);
			// showOptionDialog returns the index of the chosen option, so 0 means OK, 1 means
			// CANCEL, and closing the box gives -1.
			int theRet=JOptionPane.showOptionDialog(null, "You will have to Register", "Warning: Delete profile?", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
			if (theRet==0)
				theReturn=op.deleteOperator(nxml.getDOMValue(NetworkXML.NXML_USERNAME_ROW), false , false);

			// Clearing the saved user name and saving the settings makes the next start treat this
			// installation as unregistered.
			if (theReturn) {
				nxml.setDOMValue(NetworkXML.NXML_USERNAME_ROW, "");
				nxml.SaveNetworkXML();
				theMessage="successful!";
			} else
				theMessage="unsuccessful!";
			JOptionPane.showMessageDialog(null, "Profile deletion "+theMessage, "RodDNA Network Message", JOptionPane.INFORMATION_MESSAGE);
		}
		
		return theReturn;
	}

	/**
	 * Validates the form field by field in screen order, stopping at the first failure with its
	 * error label set; each passing field clears its label and is copied into ot, so ot is
	 * complete only when every check passes.
	 */
	private boolean putOperatorInfo() {
		// validateUserName has already shown its own warning box; the label adds the red marker
		// beside the field.
		if (!validateUserName()) { jLabelErrorUserName.setText(rf); return false; }
		ot.oUserName=jTextFieldUserName.getText();
		jLabelErrorUserName.setText("");
		// Runs after the user name check and sets ot.oPassWord, which the stored-password
		// comparison below relies on.
		if (!checkPasswords())
			return false;
		if (!validateEmailAddress(jTextFieldEMail.getText())) { jLabelErrorEMail.setText(rf); return false; }
		ot.oEMail=jTextFieldEMail.getText();
		jLabelErrorEMail.setText("");
		// Expertise is taken as selected without a check, so any loaded item, including "Nothing",
		// is accepted.
		ot.oExpertise=(String)jComboBoxExpertise.getSelectedItem();
		if (jTextFieldName.getText().length()==0) { jLabelErrorName.setText(rf); return false; }
		ot.oName=jTextFieldName.getText();
		jLabelErrorName.setText("");
		if (jTextFieldAddress1.getText().length()==0) { jLabelErrorAddress1.setText(rf); return false; }
		ot.oAddress1=jTextFieldAddress1.getText();
		jLabelErrorAddress1.setText("");
		// Address 2 is the only text field copied without a required check, so it may be empty.
		ot.oAddress2=jTextFieldAddress2.getText();
		if (jTextFieldCity.getText().length()==0) { jLabelErrorCity.setText(rf); return false; }
		ot.oCity=jTextFieldCity.getText();
		jLabelErrorCity.setText("");
		// A state is demanded only for countries whose text begins with "United States"; there an
		// entry starting with "N/A" is rejected, while for any other country whatever state is
		// selected is stored, "N/A" entries included.
		if (jTextFieldCountry.getText().startsWith("United States"))
			if (((String)jComboBoxState.getSelectedItem()).startsWith("N/A")) { jLabelErrorState.setText("< Please Select State"); return false; }
		ot.oState=(String)jComboBoxState.getSelectedItem();
		jLabelErrorState.setText("");
		if (jTextFieldPostalCode.getText().length()==0) { jLabelErrorPostalCode.setText(rf); return false; }
		ot.oPostalCode=jTextFieldPostalCode.getText();
		jLabelErrorPostalCode.setText("");
		// The country field cannot be typed into, so it is empty here only when no country was
		// picked from the combo and no profile was loaded.
		if (jTextFieldCountry.getText().length()==0) { jLabelErrorCountry.setText(rf); return false; }
		ot.oCountry=jTextFieldCountry.getText();
		jLabelErrorCountry.setText("");
		// Sharing is stored as 1 when ticked and 0 when not; the share IDs below are empty in the
		// unticked case.
		if (jCheckBoxShareFiles.isSelected()) {
			if (!validateShareIDs()) { jLabelErrorShareIDs.setText("< ID(s) do not exit!"); return false; }
			ot.oXMLSharing=1;
		} else
			ot.oXMLSharing=0;
		ot.oXMLShareIDs=getShareIDs();
		
		// I have the requried data...
		String thePassword=op.getOperatorPassword(ot.oUserName);

		// The profile is sent when the server has no password for this name, meaning a new
		// registration, or when the stored password equals the one entered; because null is tested
		// first, compareTo never runs on a missing password.
		if (thePassword==null || ((thePassword==null) || (thePassword.compareTo(ot.oPassWord)==0))) {
			ot.oEnabled=1;
			ot.oSoftware="v1.3";
			java.util.Calendar rightNow=java.util.Calendar.getInstance();
			// Calendar.MONTH counts from 0, hence the +1, so January is written as 1; the date is
			// month/day/year with no zero padding.
			ot.oDateUpdated=(rightNow.get(Calendar.MONTH)+1)+"/"+rightNow.get(Calendar.DATE)+"/"+rightNow.get(Calendar.YEAR);
			// A failed store stops here, before the share records or local settings are touched.
			if (!op.putOperator(ot)) {
				JOptionPane.showMessageDialog(null, "Profile update unsuccessful!", "RodDNA Network Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			RodDNARMIXMLStorage xmls=new RodDNARMIXMLStorage(theRodDNA.getTheServerObject());
			// Share records are created only when the XML storage has an RMI connection; a failure
			// there shows an error but does not stop, since the profile is already stored on the
			// server.
			if (xmls.isRMIConnection() && !xmls.createXMLShares(ot.oUserName, getShareIDs()))
				JOptionPane.showMessageDialog(null, "Profile update unsuccessful!", "RodDNA Network Error", JOptionPane.ERROR_MESSAGE);

			// The && chain stops at the first setting that fails to update, which also skips the
			// save; any failure reports an error and returns false, although the server already
			// holds the new profile.
			if (!(nxml.setDOMValue(NetworkXML.NXML_USERNAME_ROW, ot.oUserName) &&
				  nxml.setDOMValue(NetworkXML.NXML_EXPERTISE_ROW, ot.oExpertise) &&
				  nxml.setDOMValue(NetworkXML.NXML_STATE_ROW, ot.oState) &&
				  nxml.setDOMValue(NetworkXML.NXML_COUNTRY_ROW, ot.oCountry) &&
				  nxml.SaveNetworkXML())) {
				JOptionPane.showMessageDialog(null, "Profile update unsuccessful!", "RodDNA XML Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		} else {
			// Reached when the name exists on the server with a different password, covering both
			// a taken name and a wrong password for one's own profile.
			if (thePassword!=null) {
				JOptionPane.showMessageDialog(null, "Profile already exists, or invalid password - Please retry...", "RodDNA Network Message", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		
		String theMessage=null;
		// A password absent before the store means the profile is new, so the message says created
		// rather than updated.
		if (thePassword==null)
			theMessage="created!";
		else
			theMessage="updated!";
		JOptionPane.showMessageDialog(null, "Profile successfully "+theMessage, "RodDNA Network Message", JOptionPane.INFORMATION_MESSAGE);

		
		return true;
	}
	
	/**
	 * Checks run in a fixed order: the confirmation must be non-empty, must equal the password,
	 * and the password must be 4 to 16 characters; only then is it stored into ot.oPassWord. The
	 * text initComponents places in the password field is 24 characters long, so it can never pass
	 * as a password.
	 */
	private boolean checkPasswords() {
		if (jPasswordFieldConfirmPassWord.getText().length()==0) { jLabelErrorConfirmPassWord.setText(rf); return false; }
		jLabelErrorConfirmPassWord.setText("");
		// Only the password label gets the marker here, although either entry may be the wrong
		// one.
		if (jPasswordFieldPassWord.getText().compareTo(jPasswordFieldConfirmPassWord.getText())!=0) { jLabelErrorPassWord.setText("< Please re-enter passwords"); JOptionPane.showMessageDialog(null, "Passwords are not the same!", "Invalid Password", JOptionPane.WARNING_MESSAGE); return false; }
		if (!((jPasswordFieldPassWord.getText().length()>=4) && (jPasswordFieldPassWord.getText().length()<=16))) { JOptionPane.showMessageDialog(null, "Only 4 to 16 Character length valid!", "Invalid Password", JOptionPane.WARNING_MESSAGE); return false; }
		ot.oPassWord=jPasswordFieldPassWord.getText();
		jLabelErrorPassWord.setText("");
		
		return true;
	}
	
	/**
	 * Accepts any text containing both a '.' and an '@' anywhere, in any order: "a.b@c" passes,
	 * while "a@b" fails for lack of a dot.
	 */
	private boolean validateEmailAddress(String theEmailAddress) {
		// Definitely not valid
		if (theEmailAddress.indexOf('.')==-1)
			return false;
		// check for @
		if (theEmailAddress.indexOf('@')==-1)
			return false;
		
		return true;
	}
	
	private boolean validateLatitude(String theLatitude) {
		if (theLatitude.length()!=7)
			return false;
		char c=Character.toUpperCase(theLatitude.charAt(2));
		if (c!='.')
			return false;

		return validateLatOrLon(2, theLatitude);
	}
	
	private boolean validateLongitude(String theLongitude) {
		if (theLongitude.length()!=8)
			return false;
		char c=Character.toUpperCase(theLongitude.charAt(3));
		if (c!='.')
			return false;

		return validateLatOrLon(3, theLongitude);
	}
	
	private boolean validateLatOrLon(int degreeDigits, String theCoor) {
		if ((theCoor!=null) && (theCoor.length()>=(degreeDigits+5))) {
			int i=0;
			for  (i=0; i<degreeDigits; i++) {
				if (!Character.isDigit(theCoor.charAt(i))) return false;
			}
			
			if (theCoor.charAt(i)!='.')
				return false;
			
			for  (i=degreeDigits+1; i<degreeDigits+5; i++) {
				if (!Character.isDigit(theCoor.charAt(i))) return false;
			}
			return true;
		}
		
		return false;
	}
	
	private boolean validateShareIDs() {
		return true;
	}
	
	/**
	 * Accepts 4 to 16 characters, each a letter or digit by Character.isLetterOrDigit, which also
	 * admits non-Latin letters; "rod 1" fails on the space and "abc" fails on length, each with
	 * its own warning box.
	 */
	private boolean validateUserName() {
		if ((jTextFieldUserName.getText().length()>=4) && (jTextFieldUserName.getText().length()<=16)) {
			StringBuffer sb=new StringBuffer(jTextFieldUserName.getText());
			for (int i=0; i<sb.length(); i++)
				if (!Character.isLetterOrDigit(sb.charAt(i))) { JOptionPane.showMessageDialog(null, "Only Letters & Numbers are allowed (no spaces)!", "Invalid User Name", JOptionPane.WARNING_MESSAGE); return false; }
			return true;
		} else {
			JOptionPane.showMessageDialog(null, "Only 4 to 16 Character length valid!", "Invalid User Name", JOptionPane.WARNING_MESSAGE);
			return false;
		}
	}


	/**
	 * Copies the country combo's selection into the read-only country field, which is what
	 * putOperatorInfo validates and stores.
	 */
	private void getCountry() {
		jTextFieldCountry.setText((String)jComboBoxCountries.getSelectedItem());
	}
	
	/**
	 * Toggles only the three actions that need an existing profile; Apply, Cancel and Help stay
	 * enabled.
	 */
	private void setButtonState(boolean theState) {
		jButtonPassword.setEnabled(theState);
		jButtonEMailPassword.setEnabled(theState);
		jButtonDelete.setEnabled(theState);
	}
	
	/**
	 * Builds every control at fixed coordinates; each field's red error label sits at x=350 on the
	 * same row as the field it marks, so moving a field means moving its label too.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		jPanel1 = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		jTextFieldUserName = new javax.swing.JTextField();
		jLabel3 = new javax.swing.JLabel();
		jLabelErrorUserName = new javax.swing.JLabel();
		jLabelErrorPassWord = new javax.swing.JLabel();
		jPasswordFieldPassWord = new javax.swing.JPasswordField();
		jPasswordFieldConfirmPassWord = new javax.swing.JPasswordField();
		jLabel4 = new javax.swing.JLabel();
		jLabelErrorExpertise = new javax.swing.JLabel();
		jLabelErrorConfirmPassWord = new javax.swing.JLabel();
		jLabel7 = new javax.swing.JLabel();
		jLabel8 = new javax.swing.JLabel();
		jLabel9 = new javax.swing.JLabel();
		jLabel10 = new javax.swing.JLabel();
		jLabel11 = new javax.swing.JLabel();
		jLabel12 = new javax.swing.JLabel();
		jLabel13 = new javax.swing.JLabel();
		jLabel15 = new javax.swing.JLabel();
		jTextFieldName = new javax.swing.JTextField();
		jTextFieldAddress1 = new javax.swing.JTextField();
		jTextFieldAddress2 = new javax.swing.JTextField();
		jTextFieldCity = new javax.swing.JTextField();
		jTextFieldPostalCode = new javax.swing.JTextField();
		jTextFieldCountry = new javax.swing.JTextField();
		jLabelErrorName = new javax.swing.JLabel();
		jLabelErrorAddress1 = new javax.swing.JLabel();
		jLabelErrorAddress2 = new javax.swing.JLabel();
		jLabelErrorCity = new javax.swing.JLabel();
		jLabelErrorState = new javax.swing.JLabel();
		jLabelErrorPostalCode = new javax.swing.JLabel();
		jLabelErrorCountry = new javax.swing.JLabel();
		jLabelErrorEMail = new javax.swing.JLabel();
		jLabel24 = new javax.swing.JLabel();
		jTextFieldEMail = new javax.swing.JTextField();
		jLabel5 = new javax.swing.JLabel();
		jLabel16 = new javax.swing.JLabel();
		jCheckBoxShareFiles = new javax.swing.JCheckBox();
		jLabel17 = new javax.swing.JLabel();
		jLabelErrorShareIDs = new javax.swing.JLabel();
		jLabel18 = new javax.swing.JLabel();
		jLabel19 = new javax.swing.JLabel();
		jComboBoxCountries = new javax.swing.JComboBox<String>();
		jComboBoxState = new javax.swing.JComboBox<String>();
		jLabel6 = new javax.swing.JLabel();
		jLabel61 = new javax.swing.JLabel();
		jLabel611 = new javax.swing.JLabel();
		jScrollPaneShareIDs = new javax.swing.JScrollPane();
		jListShareIDs = new javax.swing.JList<String>();
		jComboBoxExpertise = new javax.swing.JComboBox<String>();
		jPanel2 = new javax.swing.JPanel();
		jButtonCommit = new javax.swing.JButton();
		jButtonCancel = new javax.swing.JButton();
		jButtonDelete = new javax.swing.JButton();
		jButtonPassword = new javax.swing.JButton();
		jButtonEMailPassword = new javax.swing.JButton();
		jButton1 = new javax.swing.JButton();

		getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		setTitle("Profile / Registration");
		setBackground(java.awt.Color.lightGray);
		setForeground(java.awt.Color.white);
		setResizable(false);
		// Closing the window goes through exitForm, which hides and disposes the dialog just as
		// Cancel does.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				exitForm(evt);
			}
		});

		jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jPanel1.setBorder(new javax.swing.border.TitledBorder("Registration Profile"));
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setText("Primary Expertise *");
		jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 90, 130, 20));

		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setText("User Name *");
		jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 22, 120, 20));

		jTextFieldUserName.setFont(new java.awt.Font("SansSerif", 0, 12));
		jTextFieldUserName.setToolTipText("6 to 16 Characters, Letters & Numbers only valid...");
		jPanel1.add(jTextFieldUserName, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 22, 210, 20));

		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setText("Password *");
		jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 45, 130, 20));

		jLabelErrorUserName.setForeground(java.awt.Color.red);
		jLabelErrorUserName.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel1.add(jLabelErrorUserName, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 22, 190, 20));

		jLabelErrorPassWord.setForeground(java.awt.Color.red);
		jLabelErrorPassWord.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel1.add(jLabelErrorPassWord, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 45, 190, 20));

		jPasswordFieldPassWord.setFont(new java.awt.Font("Monospaced", 0, 12));
		// This placeholder text is the password field's actual content, not a hint, until it is
		// replaced by a loaded profile or by typing.
		jPasswordFieldPassWord.setText("4 to 16 characters valid");
		jPanel1.add(jPasswordFieldPassWord, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 45, 210, 20));

		jPasswordFieldConfirmPassWord.setFont(new java.awt.Font("Monospaced", 0, 12));
		jPanel1.add(jPasswordFieldConfirmPassWord, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 68, 210, 20));

		jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel4.setText("Confirm Password *");
		jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 68, 130, 20));

		jLabelErrorExpertise.setForeground(java.awt.Color.red);
		jLabelErrorExpertise.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel1.add(jLabelErrorExpertise, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 90, 190, 20));

		jLabelErrorConfirmPassWord.setForeground(java.awt.Color.red);
		jLabelErrorConfirmPassWord.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel1.add(jLabelErrorConfirmPassWord, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 68, 190, 20));

		jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel7.setText("Name *");
		jPanel1.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 115, 130, 20));

		jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel8.setText("Address 1 *");
		jPanel1.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 138, 130, 20));

		jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel9.setText("Address 2");
		jPanel1.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 160, 130, 20));

		jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel10.setText("City *");
		jPanel1.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 182, 130, 20));

		jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel11.setText("State *");
		jPanel1.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 203, 130, 20));

		jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel12.setText("Postal Code *");
		jPanel1.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 225, 130, 20));

		jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel13.setText("Country / Area *");
		jPanel1.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 271, 130, 20));

		jLabel15.setText("Note: * denotes a required field.");
		jPanel1.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 470, 220, 20));

		jTextFieldName.setFont(new java.awt.Font("SansSerif", 0, 12));
		jPanel1.add(jTextFieldName, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 115, 210, 20));

		jTextFieldAddress1.setFont(new java.awt.Font("SansSerif", 0, 12));
		jPanel1.add(jTextFieldAddress1, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 138, 210, 20));

		jTextFieldAddress2.setFont(new java.awt.Font("SansSerif", 0, 12));
		jPanel1.add(jTextFieldAddress2, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 160, 210, 20));

		jTextFieldCity.setFont(new java.awt.Font("SansSerif", 0, 12));
		jPanel1.add(jTextFieldCity, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 182, 210, 20));

		jTextFieldPostalCode.setFont(new java.awt.Font("SansSerif", 0, 12));
		jPanel1.add(jTextFieldPostalCode, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 225, 120, 20));

		// The country field is read-only; its text comes from the combo through getCountry or from
		// a loaded profile.
		jTextFieldCountry.setEditable(false);
		jTextFieldCountry.setFont(new java.awt.Font("SansSerif", 0, 12));
		jPanel1.add(jTextFieldCountry, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 271, 210, 20));

		jLabelErrorName.setForeground(java.awt.Color.red);
		jLabelErrorName.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel1.add(jLabelErrorName, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 115, 190, 20));

		jLabelErrorAddress1.setForeground(java.awt.Color.red);
		jLabelErrorAddress1.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel1.add(jLabelErrorAddress1, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 138, 190, 20));

		jLabelErrorAddress2.setForeground(java.awt.Color.red);
		jLabelErrorAddress2.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel1.add(jLabelErrorAddress2, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 160, 190, 20));

		jLabelErrorCity.setForeground(java.awt.Color.red);
		jLabelErrorCity.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel1.add(jLabelErrorCity, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 182, 190, 20));

		jLabelErrorState.setForeground(java.awt.Color.red);
		jLabelErrorState.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel1.add(jLabelErrorState, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 203, 190, 20));

		jLabelErrorPostalCode.setForeground(java.awt.Color.red);
		jLabelErrorPostalCode.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel1.add(jLabelErrorPostalCode, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 225, 190, 20));

		jLabelErrorCountry.setForeground(java.awt.Color.red);
		jLabelErrorCountry.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel1.add(jLabelErrorCountry, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 271, 190, 20));

		jLabelErrorEMail.setForeground(java.awt.Color.red);
		jLabelErrorEMail.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel1.add(jLabelErrorEMail, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 294, 190, 20));

		jLabel24.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel24.setText("Share IDs");
		jPanel1.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 400, 100, 20));

		jTextFieldEMail.setFont(new java.awt.Font("SansSerif", 0, 12));
		jPanel1.add(jTextFieldEMail, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 294, 210, 20));

		jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel5.setText("EMail Address *");
		jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 294, 130, 20));

		jLabel16.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel16.setText("Share Files?");
		jPanel1.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 345, 100, 20));

		// Enables or disables the share list as the box is ticked, so share picks can only be
		// changed while sharing is on.
		jCheckBoxShareFiles.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCheckBoxShareFilesActionPerformed(evt);
			}
		});

		jPanel1.add(jCheckBoxShareFiles, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 345, 20, 20));

		jLabel17.setFont(new java.awt.Font("Dialog", 1, 11));
		jLabel17.setText("(Select to allow file sharing)");
		jPanel1.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 345, 160, 20));

		jLabelErrorShareIDs.setForeground(java.awt.Color.red);
		jLabelErrorShareIDs.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel1.add(jLabelErrorShareIDs, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 585, 280, 20));

		jLabel18.setFont(new java.awt.Font("Dialog", 1, 11));
		jLabel18.setForeground(java.awt.Color.darkGray);
		jLabel18.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel18.setText("Select IDs that can share your files or select [Everyone] to allow all users.");
		jPanel1.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 325, 500, 20));

		jLabel19.setFont(new java.awt.Font("Dialog", 1, 11));
		jLabel19.setForeground(java.awt.Color.darkGray);
		jLabel19.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel19.setText("You can elect to allow sharing of your Model and Vendor files for selected or all users.");
		jPanel1.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 312, 500, 20));

		// Each selection change in the country combo copies the chosen name into the read-only
		// country field.
		jComboBoxCountries.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jComboBoxCountriesActionPerformed(evt);
			}
		});

		jPanel1.add(jComboBoxCountries, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 248, 380, 20));

		jPanel1.add(jComboBoxState, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 203, 210, 20));

		jLabel6.setFont(new java.awt.Font("Dialog", 1, 11));
		jLabel6.setForeground(java.awt.Color.darkGray);
		jLabel6.setText("Select one or more ID's from the");
		jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 370, 190, 20));

		jLabel61.setFont(new java.awt.Font("Dialog", 1, 11));
		jLabel61.setForeground(java.awt.Color.darkGray);
		jLabel61.setText("for multiple selections.\n");
		jPanel1.add(jLabel61, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 400, 190, 20));

		jLabel611.setFont(new java.awt.Font("Dialog", 1, 11));
		jLabel611.setForeground(java.awt.Color.darkGray);
		jLabel611.setText("list. Use the Ctrl key or Shift key");
		jPanel1.add(jLabel611, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 385, 190, 20));

		jScrollPaneShareIDs.setViewportView(jListShareIDs);

		jPanel1.add(jScrollPaneShareIDs, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 370, 220, 90));

		jPanel1.add(jComboBoxExpertise, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 90, 210, -1));

		getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, -20, 560, 500));

		jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jPanel2.setBorder(new javax.swing.border.TitledBorder(""));
		jButtonCommit.setText("Apply Changes");
		jButtonCommit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCommitActionPerformed(evt);
			}
		});

		jPanel2.add(jButtonCommit, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 150, 30));

		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});

		jPanel2.add(jButtonCancel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 150, 30));

		jButtonDelete.setText("Delete Profile");
		jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonDeleteActionPerformed(evt);
			}
		});

		jPanel2.add(jButtonDelete, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 5, 150, 30));

		jButtonPassword.setText("Change Password");
		jButtonPassword.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonPasswordActionPerformed(evt);
			}
		});

		jPanel2.add(jButtonPassword, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 5, 150, 30));

		jButtonEMailPassword.setText("EMail Password");
		jButtonEMailPassword.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonEMailPasswordActionPerformed(evt);
			}
		});

		jPanel2.add(jButtonEMailPassword, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 40, 150, 30));

		jButton1.setText("Help");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jPanel2.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 40, 150, -1));

		getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 480, 560, 75));

	}//GEN-END:initComponents

	/**
	 * Opens the help page for the "Registering" topic, using the help location held in the program
	 * options.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
		Help.linkToHelpURL(optXML, "Registering", true);
	}//GEN-LAST:event_jButton1ActionPerformed

	private void jComboBoxCountriesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxCountriesActionPerformed
		getCountry();
	}//GEN-LAST:event_jComboBoxCountriesActionPerformed

	/**
	 * The dialog closes only when the email request succeeded; on failure it stays open after the
	 * message.
	 */
	private void jButtonEMailPasswordActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEMailPasswordActionPerformed
		if (emailPassword())
		{
			setVisible(false);
			dispose();
		}
	}//GEN-LAST:event_jButtonEMailPasswordActionPerformed

	private void jCheckBoxShareFilesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxShareFilesActionPerformed
		if (jCheckBoxShareFiles.isSelected())
			jListShareIDs.setEnabled(true);
		else
			jListShareIDs.setEnabled(false);
	}//GEN-LAST:event_jCheckBoxShareFilesActionPerformed

	/**
	 * The dialog stays open when the password change is refused, cancelled or rejected, so the
	 * user can retry.
	 */
	private void jButtonPasswordActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPasswordActionPerformed
		if (changePassword())
		{
			setVisible(false);
			dispose();
		}
	}//GEN-LAST:event_jButtonPasswordActionPerformed

	/**
	 * After a successful delete the program ends with exit status 9, since the saved settings no
	 * longer name a registered user.
	 */
	private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteActionPerformed
		if (deleteProfile())
		{
			setVisible(false);
			dispose();
			System.exit(9);
		}
	}//GEN-LAST:event_jButtonDeleteActionPerformed

	/**
	 * The dialog closes only once the profile is stored and the settings saved; any failed check
	 * leaves it open with the error shown.
	 */
	private void jButtonCommitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCommitActionPerformed
		if (putOperatorInfo())
		{
			setVisible(false);
			dispose();
		}
	}//GEN-LAST:event_jButtonCommitActionPerformed

	/**
	 * Closes without sending anything; values already copied into ot stay only in this dialog.
	 */
	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
		setVisible(false);
		dispose();
	}//GEN-LAST:event_jButtonCancelActionPerformed

	private void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm
		setVisible(false);
		dispose();
	}//GEN-LAST:event_exitForm
	
	/**
	 * Repeats a login prompt while the user keeps confirming: a valid name and password lock the
	 * name field and end the loop, a wrong pair shows an error and prompts again, and cancelling
	 * (sel 1) logs a message and ends the program with status -2. Returns false when the prompt is
	 * closed without confirming, which makes the constructor show a blank registration form.
	 */
	public boolean login() {
		boolean userValid=false;
		Login login;
		do {
			// A new Login dialog with an empty owner frame is made on every pass, and its fields
			// are read as soon as construction returns.
			login=new Login(new Frame(""));
			this.requestFocus();
			if (login.id) {
				String username=login.username.getText();
				String password=login.password.getText();
				userValid=validateUser(username, password);
				if (userValid) { 
					jTextFieldUserName.setEditable(false);
					// The break leaves the loop without re-testing login.id, and the dispose below
					// still runs.
					break;
				} else
					JOptionPane.showMessageDialog(null, "The UserName and/or the Password is incorrect!", "Error", JOptionPane.ERROR_MESSAGE);
			}
			if (login.sel==1) {
				report.InfoMessage("Registration Cancelled by User...");
				System.exit(-2);
			}
		} while (login.id);
		login.dispose();
		
		return userValid;
	}
	
	/**
	 * Returns false for a name the server does not know, or when the stored password differs from
	 * the entered one by an exact, case-sensitive comparison; a known name loads its record into
	 * ot and the form before the passwords are compared.
	 */
	private boolean validateUser(String usr, String pwd) {
		if (!getOperatorInfo(usr)) return false;
		if (ot.oPassWord.compareTo(pwd)!=0) return false;

		return true;
	}
	
	public static void main(String args[]) {
	}
	
}
