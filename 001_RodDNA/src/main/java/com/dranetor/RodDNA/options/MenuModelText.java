/*
 * Edits one free-text option in a single text field. setOptions takes the table's editing row and
 * fills the panel title, tooltips, label and field from the OptionsXML source, keeping the current
 * and default strings it read. The Default button copies the default into the field, and
 * getTheValue returns the field as it stands. Ok, Cancel and the window close button all hide and
 * dispose the dialog; callers learn which button was pressed only through the listeners given to
 * setActionListeners.
 */
package com.dranetor.RodDNA.options;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class MenuModelText extends JDialog {
    
    protected static final int HEIGHT = 200;
    protected static final int WIDTH = 540;
    private Toolkit toolkit;
    private String theDefaultValue  = null;
    private String theCurrentValue  = null;
    
    
    public MenuModelText(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        pack();
        toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the fixed 540 by 200 size on the screen; setSize after pack replaces the packed
        // size.
        this.setLocation(screenSize.width/2-WIDTH/2,
                screenSize.height/2-HEIGHT/2);
        this.setSize(WIDTH, HEIGHT);
    }
    
    /**
     * Listeners are added next to the built-in ones that close the dialog; a null argument leaves
     * that button alone.
     */
    public void setActionListeners( ActionListener ok, ActionListener cancel )
    {
        if ( ok != null ) jButtonOk.addActionListener( ok );
        if ( cancel != null ) jButtonCancel.addActionListener( cancel );
    }
    
    public void setOptions( JTable table, OptionsXML menx ) 
    {
        // The table must be editing a row when this is called, since the row index comes from
        // getEditingRow.
        int row             = table.getEditingRow();
        String theItem      = menx.getDOMItem( row );
        theCurrentValue     = menx.getDOMCurrentValue( row );
        theDefaultValue     = menx.getDOMDefaultValue( row );
        StringTokenizer stValues = new StringTokenizer( menx.getDOMValues( row ),  "," ); 
        // An empty or comma-only values string gives zero tokens and hides and disposes the
        // dialog, yet the lines below still fill its fields.
        if ( stValues.countTokens() < 1 ) exitDialog();
        
        jPanelText.setBorder( new TitledBorder( theItem) );
        jPanelText.setToolTipText("Set "+theItem);
        jLabelInfo.setToolTipText( menx.getDOMDescription( row ) );
        jLabelText.setText( theItem );
        // The field starts at the stored current value, which later typing never changes, so
        // comparing getTheCurrentValue with getTheValue shows whether the text was edited.
        jTextFieldText.setText( theCurrentValue );
    }
    
    public JDialog getDialog()
    {
        return this;
    }
    
    public String getTheDefaultValue()
    {
        return theDefaultValue;
    }
    
    public String getTheCurrentValue()
    {
        return theCurrentValue;
    }
    
    /**
     * Returns the text as shown, untrimmed, including any change made with Default.
     */
    public String getTheValue()
    {
        return jTextFieldText.getText();
    }
    
    public void exitDialog()
    {
        this.setVisible(false);
        this.dispose();
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanelText = new JPanel();
        jTextFieldText = new JTextField();
        jLabelText = new JLabel();
        jButtonOk = new JButton();
        jButtonCancel = new JButton();
        jButtonDefault = new JButton();
        jLabelInfo = new JLabel();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });
        
        getContentPane().setLayout(new AbsoluteLayout());
        
        jPanelText.setBorder(BorderFactory.createTitledBorder(""));
        jPanelText.setLayout(new AbsoluteLayout());
        
        jPanelText.add(jTextFieldText, new AbsoluteConstraints(10, 20, 490, 30));
        
        jLabelText.setHorizontalAlignment(SwingConstants.CENTER);
        jPanelText.add(jLabelText, new AbsoluteConstraints(140, 20, 110, 30));
        
        getContentPane().add(jPanelText, new AbsoluteConstraints(10, 10, 510, 100));
        
        jButtonOk.setFont(new Font("Lucida Grande", 0, 11));
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });
        
        getContentPane().add(jButtonOk, new AbsoluteConstraints(10, 120, 60, 30));
        
        jButtonCancel.setFont(new Font("Lucida Grande", 0, 11));
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        
        getContentPane().add(jButtonCancel, new AbsoluteConstraints(80, 120, 80, 30));
        
        jButtonDefault.setFont(new Font("Lucida Grande", 0, 11));
        jButtonDefault.setText("Default");
        jButtonDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDefaultActionPerformed(evt);
            }
        });
        
        getContentPane().add(jButtonDefault, new AbsoluteConstraints(170, 120, 80, 30));
        
        jLabelInfo.setText("(Info)");
        getContentPane().add(jLabelInfo, new AbsoluteConstraints(260, 120, 40, 20));
        
    }//GEN-END:initComponents
    
    private void jButtonDefaultActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonDefaultActionPerformed
        // Overwrites whatever was typed; a null default leaves the field empty.
        jTextFieldText.setText( theDefaultValue );
    }//GEN-LAST:event_jButtonDefaultActionPerformed
    
    /**
     * Only closes; the caller's own Ok listener still reads the text through getTheValue.
     */
    private void jButtonOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOkActionPerformed
        exitDialog();
    }//GEN-LAST:event_jButtonOkActionPerformed
    
    private void jButtonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        exitDialog();
    }//GEN-LAST:event_jButtonCancelActionPerformed
    
    /**
     * Closing the window skips the caller's Cancel listener, since only the buttons carry it.
     */
    private void closeDialog(WindowEvent evt) 
    {//GEN-FIRST:event_closeDialog
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_closeDialog
    
    
        
        // Variables declaration - do not modify//GEN-BEGIN:variables
        private JButton jButtonCancel;
        private JButton jButtonDefault;
        private JButton jButtonOk;
        private JLabel jLabelInfo;
        private JLabel jLabelText;
        private JPanel jPanelText;
        private JTextField jTextFieldText;
        // End of variables declaration//GEN-END:variables
        
        public static void main(String args[]) {
            // Shows an unconfigured dialog with empty fields, since setOptions is never called.
            new MenuModelText(new JFrame(), true).show();
        }
        
    }
