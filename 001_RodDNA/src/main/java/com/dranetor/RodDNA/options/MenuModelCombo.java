/*
 * Shows a dialog where the user picks one value for a single option from a combo box filled from a
 * comma-separated list. setOptions reads the title, tooltip, list and current value either through
 * OptionsXML for the table row being edited or from explicit arguments. It then selects the entry
 * that matches the current value, ignoring case. Ok and Cancel only close the dialog, so callers
 * add listeners through setActionListeners and read the choice with getTheValue or getTheIntValue;
 * the Default button reselects the stored default.
 */
package com.dranetor.RodDNA.options;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.border.TitledBorder;

/**
 * Menu Model dialog for combo box options.
 *
 */
public class MenuModelCombo extends javax.swing.JDialog {

	protected final static int HEIGHT = 200;

	protected final static int WIDTH = 540;

	private Toolkit toolkit;

	/**
	 * Entry text that the Default button looks for; setOptions must set it before that button is
	 * pressed, because the lookup calls compareToIgnoreCase on it.
	 */
	private String theDefaultValue = null;

	private String theCurrentValue = null;


    /** Creates new form MenuModelCombo */
    public MenuModelCombo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        pack();

        toolkit = Toolkit.getDefaultToolkit();

        // Takes half of the fixed 540 by 200 size off the screen center; for example, a 1280 by
        // 800 screen gives the corner (640 - 270, 400 - 100) = (370, 300).
        java.awt.Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation( (screenSize.width / 2) - (WIDTH/2), (screenSize.height / 2) - (HEIGHT/2));
        setSize(WIDTH, HEIGHT);
    }

	public void setActionListeners(ActionListener ok, ActionListener cancel) {
		if(ok != null) {jButtonOk.addActionListener(ok);}
		if(cancel != null) {jButtonCancel.addActionListener(cancel);}
	}

	public void setOptions(javax.swing.JTable table, OptionsXML menx) {

		int row = table.getEditingRow();

		String theItem = menx.getDOMItem(row);

        theCurrentValue = menx.getDOMCurrentValue(row);

        theDefaultValue = menx.getDOMDefaultValue(row);

		StringTokenizer stValues = new StringTokenizer(menx.getDOMValues(row),",");

		// Fewer than three comma-separated entries make exitDialog hide and dispose the dialog.
		if (stValues.countTokens()<3) {
			exitDialog();
		}
		jPanelCombo.setBorder(new TitledBorder(theItem));
		jPanelCombo.setToolTipText("Set " + theItem);

		jLabelInfo.setToolTipText(menx.getDOMDescription(row));

		jLabelItems.setText(theItem);

		// Emptying the combo first keeps entries from an earlier call out of the list.
		jComboBoxItems.removeAllItems();

		while(stValues.hasMoreTokens()) {
			jComboBoxItems.addItem(stValues.nextToken().trim());
		}

		// Selects the first entry equal to the current value, ignoring case. With no match the
		// first entry stays selected, because the combo selects the first item added to an empty
		// list.
		for(int i=0;i<jComboBoxItems.getItemCount(); i++) {
			if(((String)jComboBoxItems.getItemAt(i)).compareToIgnoreCase(theCurrentValue)==0){
				jComboBoxItems.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Fills the combo the same way as the table form, but the current value arrives as a position
	 * in the list and is turned into its text only after the list is built.
	 */
	public void setOptions(String theItem, int theCurrentValueIndex, String theDefaultValue, String theValues, String theToolTip) {

		StringTokenizer stValues = new StringTokenizer(theValues,",");

		this.theDefaultValue = theDefaultValue;

		if (stValues.countTokens()<3) {
			exitDialog();
		}
		jPanelCombo.setBorder(new TitledBorder(theItem));
		jPanelCombo.setToolTipText("Set " + theItem);

		jLabelInfo.setToolTipText(theToolTip);

		jLabelItems.setText(theItem);

		jComboBoxItems.removeAllItems();

		while(stValues.hasMoreTokens()) {
			jComboBoxItems.addItem(stValues.nextToken().trim());
		}

		// The index counts entries from 0; for example, values "Low, Medium, High" with index 2
		// give "High", which the loop below then selects.
		theCurrentValue = (String)jComboBoxItems.getItemAt(theCurrentValueIndex);

		for(int i=0;i<jComboBoxItems.getItemCount(); i++) {
			if(((String)jComboBoxItems.getItemAt(i)).compareToIgnoreCase(theCurrentValue)==0){
				jComboBoxItems.setSelectedIndex(i);
				break;
			}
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
	 * Returns the selected entry's text, which after a Default press or a user pick may differ
	 * from theCurrentValue.
	 */
	public String getTheValue() {
		return (String)jComboBoxItems.getSelectedItem();

	}

	/**
	 * Position of the selected entry counted from 0, or -1 when nothing is selected.
	 */
	public int getTheIntValue() {
		return jComboBoxItems.getSelectedIndex();
	}

	public void exitDialog() {
		setVisible(false);
        dispose();
	}

    /**
     * Lays out the combo across a 510 by 100 panel, with the item label placed at fixed
     * coordinates inside the combo's area, and puts Ok, Cancel, Default and the info label in a
     * row beneath it.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanelCombo = new javax.swing.JPanel();
        jComboBoxItems = new javax.swing.JComboBox();
        jLabelItems = new javax.swing.JLabel();
        jButtonOk = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jLabelInfo = new javax.swing.JLabel();
        jButtonDefault = new javax.swing.JButton();

        setName("Combo");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanelCombo.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanelCombo.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanelCombo.add(jComboBoxItems, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 480, 30));

        jLabelItems.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jPanelCombo.add(jLabelItems, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 20, 100, 30));

        getContentPane().add(jPanelCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 510, 100));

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
	 * Walks the list for the first entry that matches the stored default, ignoring case, and
	 * selects it; with no match the selection does not change.
	 */
	private void jButtonDefaultActionPerformed(java.awt.event.ActionEvent evt) {
		for(int i=0;i<jComboBoxItems.getItemCount(); i++) {
			if(theDefaultValue.compareToIgnoreCase((String)jComboBoxItems.getItemAt(i))==0){
				jComboBoxItems.setSelectedIndex(i);
				break;
			}
		}
	}

	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		exitDialog();
	}

	/**
	 * Ok closes the dialog in the same way as Cancel; callers tell the two apart through their own
	 * listeners.
	 */
	private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {
		exitDialog();
	}

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog

         public static void main(String args[]) {
        // Opens an empty modal combo dialog, since no setOptions call fills it.
        new MenuModelCombo(new javax.swing.JFrame(), true).show();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDefault;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JComboBox jComboBoxItems;
    private javax.swing.JLabel jLabelInfo;
    private javax.swing.JLabel jLabelItems;
    private javax.swing.JPanel jPanelCombo;
    // End of variables declaration//GEN-END:variables

}
