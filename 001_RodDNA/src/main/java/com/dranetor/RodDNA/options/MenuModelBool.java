/*
 * Shows a dialog where the user picks one of two labelled choices for a single option. A
 * setOptions call fills the title, tooltip and radio button labels from a two-entry
 * comma-separated list. That list is either read through OptionsXML for the table row being edited
 * or passed in directly, and the call then selects the button whose label matches the current
 * value. Ok and Cancel only close the dialog, so callers attach their own listeners with
 * setActionListeners and read the choice back through getTheValue or getTheIntValue; the Default
 * button reselects the stored default label.
 */
package com.dranetor.RodDNA.options;

import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.border.TitledBorder;

/**
 * Menu Model dialog for boolean options.
 *
 */
public class MenuModelBool extends javax.swing.JDialog {

	protected final static int HEIGHT = 200;

	protected final static int WIDTH = 540;

	private Toolkit toolkit;

	/**
	 * Label that the Default button selects; it has an effect only if it matches one of the two
	 * button labels, ignoring case.
	 */
	private String theDefaultValue = null;

	/**
	 * Current value as a label, returned by getTheCurrentValue; a later selection by the user does
	 * not change it.
	 */
	private String theCurrentValue = null;


    /**
     * Creates new form MenuModelBool
     */
    public MenuModelBool(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        pack();

        toolkit = Toolkit.getDefaultToolkit();

        // Centers on the screen from the fixed size. On a 1920 by 1080 screen, for example, the
        // corner goes to (960 - 270, 540 - 100) = (690, 440). setSize then replaces the size that
        // pack computed.
        java.awt.Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation( (screenSize.width / 2) - (WIDTH/2), (screenSize.height / 2) - (HEIGHT/2));
        setSize(WIDTH, HEIGHT);
    }

	/**
	 * Adds the caller's listeners next to the built-in Ok and Cancel handlers, which hide and
	 * dispose the dialog; a null argument leaves that button with only its built-in handler.
	 */
	public void setActionListeners(ActionListener ok, ActionListener cancel) {
		if(ok != null) {jButtonOk.addActionListener(ok);}
		if(cancel != null) {jButtonCancel.addActionListener(cancel);}
	}

	public void setOptions(javax.swing.JTable table, OptionsXML menx) {

		// The group makes the two buttons mutually exclusive, so selecting one clears the other.
		ButtonGroup group = new ButtonGroup();
		group.add(jRadioButtonFalse);
		group.add(jRadioButtonTrue);

		// The row being edited in the table selects which option the OptionsXML accessors read;
		// JTable gives -1 when no cell is being edited.
		int row = table.getEditingRow();

		String theItem = menx.getDOMItem(row);

        theCurrentValue = menx.getDOMCurrentValue(row);

        theDefaultValue = menx.getDOMDefaultValue(row);

		java.util.StringTokenizer stValues = new java.util.StringTokenizer(menx.getDOMValues(row),",");

		// The values string must hold exactly two comma-separated entries. The first labels the
		// false button and the second the true button, e.g. "Off, On" gives "Off" and "On".
		// Any other count closes the dialog before the labels are read.
		if (stValues.countTokens()!= 2) {
			exitDialog();
			return;
		}
		jPanelBool.setBorder(new TitledBorder(theItem));
		jPanelBool.setToolTipText("Set " + theItem);

		jLabelInfo.setToolTipText(menx.getDOMDescription(row));

		jRadioButtonFalse.setText(stValues.nextToken().trim());
		jRadioButtonTrue.setText(stValues.nextToken().trim());

		setTheValue(theCurrentValue);

	}

	/**
	 * Fills the dialog from explicit values instead of OptionsXML; the current value arrives as an
	 * index and becomes a label only after the buttons have been labelled.
	 */
	public void setOptions(String theItem, int theCurrentValueIndex, String theDefaultValue, String theValues, String theToolTip) {

		ButtonGroup group = new ButtonGroup();
		group.add(jRadioButtonFalse);
		group.add(jRadioButtonTrue);

		java.util.StringTokenizer stValues = new java.util.StringTokenizer(theValues,",");

		// Stored before the token check, so the default is kept even when a wrong token count
		// closes the dialog.
		this.theDefaultValue = theDefaultValue;

		if (stValues.countTokens()!= 2) {
			exitDialog();
			return;
		}

		jPanelBool.setBorder(new TitledBorder(theItem));
		jPanelBool.setToolTipText("Set " + theItem);

		jLabelInfo.setToolTipText(theToolTip);

		jRadioButtonFalse.setText(stValues.nextToken().trim());
		jRadioButtonTrue.setText(stValues.nextToken().trim());

		// Index 0 picks the false label and any other index picks the true label; for example,
		// values "Off, On" with index 1 give "On".
		theCurrentValue = theCurrentValueIndex==0? jRadioButtonFalse.getText() : jRadioButtonTrue.getText();

		setTheValue(theCurrentValue);

	}

	/**
	 * Selects the button whose label equals theValue, ignoring case; with no match the selection
	 * is left as it was. theValue must not be null, because compareToIgnoreCase is called with it.
	 */
	private void setTheValue(String theValue) {
		if(jRadioButtonFalse.getText().compareToIgnoreCase(theValue)==0){
			jRadioButtonFalse.setSelected(true);
		}
		else if(jRadioButtonTrue.getText().compareToIgnoreCase(theValue)==0) {
			jRadioButtonTrue.setSelected(true);
		}
	}

	public JDialog getDialog() {
		return this;
	}

	public String getTheDefaultValue() {
		return theDefaultValue;
	}

	public String getTheCurrentValue() {
		return theCurrentValue;
	}

	/**
	 * Returns the true label whenever the false button is not selected, including when neither
	 * button is selected.
	 */
	public String getTheValue() {
		if(jRadioButtonFalse.isSelected()){
			return jRadioButtonFalse.getText();
		}
		return jRadioButtonTrue.getText();
	}

	/**
	 * Same rule as getTheValue in number form: 0 for the false button, 1 otherwise.
	 */
	public int getTheIntValue() {
		if(jRadioButtonFalse.isSelected()){
			return 0;
		}
		return 1;
	}

	public void exitDialog() {
		setVisible(false);
        dispose();
	}


    /**
     * Places the components at fixed pixel positions with AbsoluteLayout: the two radio buttons
     * sit side by side in a 510 by 100 panel, with Ok, Cancel, Default and the info label in a row
     * beneath it.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanelBool = new javax.swing.JPanel();
        jRadioButtonFalse = new javax.swing.JRadioButton();
        jRadioButtonTrue = new javax.swing.JRadioButton();
        jButtonOk = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jLabelInfo = new javax.swing.JLabel();
        jButtonDefault = new javax.swing.JButton();

        // Closing the window through its frame control hides and disposes the dialog, just as Ok
        // and Cancel do.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanelBool.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanelBool.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jRadioButtonFalse.setText("False");
        jRadioButtonFalse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonFalseActionPerformed(evt);
            }
        });

        jPanelBool.add(jRadioButtonFalse, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 30, 248, 30));

        jRadioButtonTrue.setText("True");
        jRadioButtonTrue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonTrueActionPerformed(evt);
            }
        });

        jPanelBool.add(jRadioButtonTrue, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 30, 238, 30));

        getContentPane().add(jPanelBool, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 510, 100));

        jButtonOk.setFont(new java.awt.Font("Lucida Grande", 0, 11));
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });

        getContentPane().add(jButtonOk, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 60, 30));

        jButtonCancel.setFont(new java.awt.Font("Lucida Grande", 0, 11));
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        getContentPane().add(jButtonCancel, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 120, 80, 30));

        jLabelInfo.setText("(Info)");
        getContentPane().add(jLabelInfo, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 120, 40, 20));

        jButtonDefault.setFont(new java.awt.Font("Lucida Grande", 0, 11));
        jButtonDefault.setText("Default");
        jButtonDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDefaultActionPerformed(evt);
            }
        });

        getContentPane().add(jButtonDefault, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 120, 80, 30));

    }//GEN-END:initComponents

	/**
	 * Reselects the stored default; a default that matches neither label changes nothing.
	 */
	private void jButtonDefaultActionPerformed(java.awt.event.ActionEvent evt) {
		setTheValue(theDefaultValue);
	}

	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		exitDialog();
	}

	/**
	 * Ok and Cancel both just close the dialog; telling them apart is left to the listeners added
	 * through setActionListeners.
	 */
	private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {
		exitDialog();
	}

    private void jRadioButtonTrueActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonTrueActionPerformed
}//GEN-LAST:event_jRadioButtonTrueActionPerformed

    private void jRadioButtonFalseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonFalseActionPerformed
}//GEN-LAST:event_jRadioButtonFalseActionPerformed

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Opens a modal dialog that keeps the layout's False and True labels, since no setOptions
        // call is made.
        new MenuModelBool(new javax.swing.JFrame(), true).show();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDefault;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JLabel jLabelInfo;
    private javax.swing.JPanel jPanelBool;
    private javax.swing.JRadioButton jRadioButtonFalse;
    private javax.swing.JRadioButton jRadioButtonTrue;
    // End of variables declaration//GEN-END:variables

}
