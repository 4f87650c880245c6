/*
 * Edits one integer option with a slider and a text field kept in step. setOptions takes the
 * table's editing row and reads from the OptionsXML source its item, its current and default
 * values, a "min,max" values string and an optional "decimals,prefix" format. It then sets the
 * slider's bounds, ticks and labels and starts listening to it. The slider holds the value in
 * whole units; setTextFieldValue shows it with the prefix and decimal point, and Enter in the
 * field parses that form back. Ok and Cancel both only close the dialog, so callers tell them
 * apart through the listeners given to setActionListeners, and read the result with getTheValue.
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
import java.math.BigDecimal;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class MenuModelRange extends JDialog {
    
    protected static final int HEIGHT = 200;
    protected static final int WIDTH = 540;
    private Toolkit toolkit;
    private String theDefaultValue  = null;
    /**
     * Holds the value as read in setOptions; slider and field edits never write it, so it keeps
     * the starting value.
     */
    private String theCurrentValue  = null;
    /**
     * These hold the format parts from setOptions: the decimals as a digit string, where any value
     * starting with "0" means no decimal point, and the text placed before the number.
     */
    private String thePrefix = "";
    private String theDecimals = "0";
    
    public MenuModelRange(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        pack();
        toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the fixed size on the screen, so on a 1920x1080 screen the corner lands at
        // 690,440; setSize after pack replaces the packed size.
        this.setLocation(screenSize.width/2-WIDTH/2,
                screenSize.height/2-HEIGHT/2);
        this.setSize(WIDTH, HEIGHT);
    }
    
    public void setOptions( JTable table, OptionsXML menx ) 
    {
        int row             = table.getEditingRow();
        String theItem      = menx.getDOMItem( row );
        theCurrentValue     = menx.getDOMCurrentValue( row );
        theDefaultValue     = menx.getDOMDefaultValue( row );
        StringTokenizer stValues        = new StringTokenizer( menx.getDOMValues( row ),  "," );
        StringTokenizer stFormatValues  = new StringTokenizer( menx.getDOMFormat( row ),  "," );
        
        // Anything but exactly two tokens, e.g. "0,50,100", closes the dialog and returns before
        // the slider is set up or watched; a token that is not an integer throws
        // NumberFormatException below.
        if ( stValues.countTokens() != 2 ) { exitDialog(); return; }
        
        jPanelRange.setBorder( new TitledBorder( theItem) );
        jPanelRange.setToolTipText("Set "+theItem);
        jLabelInfo.setToolTipText( menx.getDOMDescription( row ) );
        
        jSliderValue.setMinimum( Integer.parseInt(  stValues.nextToken().trim()) );
        jSliderValue.setMaximum( Integer.parseInt(  stValues.nextToken().trim()) );
        // A format of "2,$" gives 2 decimals and prefix "$". Missing parts fall back to "0" and no
        // prefix, which also clears values left by an earlier call.
        if (stFormatValues.hasMoreTokens() ) theDecimals = stFormatValues.nextToken().trim();
        else                                 theDecimals = "0";
        if (stFormatValues.hasMoreTokens() ) thePrefix = stFormatValues.nextToken().trim();
        else                                 thePrefix = ""; 
        // The slider is set before its listener is added, so the field is filled directly on the
        // next line; a current value outside min..max is clamped by the slider.
        jSliderValue.setValue( Integer.parseInt( theCurrentValue ) );
        setTextFieldValue( theCurrentValue );
        jSliderValue.addChangeListener( ValueSliderListener );
        
        int diff = (jSliderValue.getMaximum() - jSliderValue.getMinimum() );
        int incr = 0;
        // Ranges 0..100 and 0..50 both give spacing 10, while 0..4 gives 0.
        if ( diff >= 99 ) incr = diff/10;
        else incr = diff/5;
        jSliderValue.setMajorTickSpacing ( incr );
        jSliderValue.setPaintTicks( true );
        // Clearing the label table lets setPaintLabels build new numeric labels at the new
        // spacing; they show raw slider units, not the formatted value.
        jSliderValue.setLabelTable( null );
        jSliderValue.setPaintLabels( true );
    }
    
    // Pads the value with leading zeros, adds the prefix and places the decimal point
    private void setTextFieldValue( String theCurrentValue )
    {
        // With 2 decimals and prefix "$", 1234 becomes "$1234" and then "$12.34", while 5 pads to
        // "05" and gives "$.05". The parameter hides the field of the same name, so the stored
        // current value is left as it was.
        int i = Integer.parseInt( theDecimals );
        StringBuffer sb = new StringBuffer( theCurrentValue );
        while ( sb.length() < i )  sb.insert(0, '0' );
        sb.insert(0, thePrefix );
        if ( !theDecimals.startsWith("0") ) 
          sb.insert(sb.length() - i , '.' );
        jTextFieldValue.setText( sb.toString() );
    }
    
    /**
     * Adds rather than replaces, so these run beside the built-in listeners that close the dialog;
     * a null skips that button.
     */
    public void setActionListeners( ActionListener ok, ActionListener cancel )
    {
        if ( ok != null ) jButtonOk.addActionListener( ok );
        if ( cancel != null ) jButtonCancel.addActionListener( cancel );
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
     * Returns raw slider units, not the formatted text: a field showing "$12.34" reads back as
     * "1234".
     */
    public String getTheValue()
    {
        return Integer.toString( jSliderValue.getValue() );
    }
    
    public void exitDialog()
    {
        this.setVisible(false);
        this.dispose();
    }
    /**
     * Reformats only once the user lets go, not on every drag step; setValue calls from code are
     * not adjusting and update the field at once.
     */
    ChangeListener ValueSliderListener = new ChangeListener() {
        public void stateChanged(ChangeEvent e) 
        {
            JSlider source = (JSlider) e.getSource();
            if (!source.getValueIsAdjusting()) 
            {
                setTextFieldValue( Integer.toString(source.getValue()) );
            }
        }
    };
    
    
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanelRange = new JPanel();
        jTextFieldValue = new JTextField();
        jSliderValue = new JSlider();
        jButtonOk = new JButton();
        jButtonCancel = new JButton();
        jLabelInfo = new JLabel();
        jButtonDefault = new JButton();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });
        
        getContentPane().setLayout(new AbsoluteLayout());
        
        jPanelRange.setBorder(BorderFactory.createTitledBorder(""));
        jPanelRange.setLayout(new AbsoluteLayout());
        
        jTextFieldValue.setHorizontalAlignment(SwingConstants.CENTER);
        jTextFieldValue.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextFieldValueActionPerformed(evt);
            }
        });
        
        jPanelRange.add(jTextFieldValue, new AbsoluteConstraints(10, 20, 50, 30));
        
        jPanelRange.add(jSliderValue, new AbsoluteConstraints(70, 30, 350, 60));
        
        getContentPane().add(jPanelRange, new AbsoluteConstraints(10, 10, 510, 100));
        
        jButtonOk.setFont(new Font("Lucida Grande", 0, 11));
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });
        
        getContentPane().add(jButtonOk, new AbsoluteConstraints(10, 120, 100, 30));
        
        jButtonCancel.setFont(new Font("Lucida Grande", 0, 11));
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        
        getContentPane().add(jButtonCancel, new AbsoluteConstraints(150, 120, 100, 30));
        
        jLabelInfo.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelInfo.setText("(Info)");
        getContentPane().add(jLabelInfo, new AbsoluteConstraints(410, 120, 40, 20));
        
        jButtonDefault.setFont(new Font("Lucida Grande", 0, 11));
        jButtonDefault.setText("Default");
        jButtonDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDefaultActionPerformed(evt);
            }
        });
        
        getContentPane().add(jButtonDefault, new AbsoluteConstraints(290, 120, 100, 30));
        
    }//GEN-END:initComponents
    
    private void jButtonDefaultActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonDefaultActionPerformed
        // setValue fires ValueSliderListener, which redraws the field; a default outside the
        // bounds is clamped.
        jSliderValue.setValue( Integer.parseInt(theDefaultValue) );
    }//GEN-LAST:event_jButtonDefaultActionPerformed
    
    private void jTextFieldValueActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextFieldValueActionPerformed
        // The typed text is read as the field shows it: a leading prefix is dropped and the
        // decimal point moved back, so "$12.34" with 2 decimals gives 1234 in slider units. A
        // value outside the bounds is clamped by the slider.
        String theText = jTextFieldValue.getText().trim();
        if ( theText.startsWith( thePrefix ) ) theText = theText.substring( thePrefix.length() );
        // Text that BigDecimal can't parse throws NumberFormatException and leaves the slider as
        // it was; extra fraction digits are cut by intValue, so "$12.345" gives 1234.
        jSliderValue.setValue( new BigDecimal( theText ).movePointRight(
            theDecimals.startsWith("0") ? 0 : Integer.parseInt( theDecimals ) ).intValue() );
    }//GEN-LAST:event_jTextFieldValueActionPerformed
    
    private void jButtonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        exitDialog();
    }//GEN-LAST:event_jButtonCancelActionPerformed
    
    /**
     * Only closes the dialog; keeping the chosen value is left to the listener passed to
     * setActionListeners.
     */
    private void jButtonOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOkActionPerformed
        exitDialog();
    }//GEN-LAST:event_jButtonOkActionPerformed
    
    
    /**
     * Closing the window hides and disposes like Cancel, but no listener from setActionListeners
     * is told.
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
    private JPanel jPanelRange;
    private JSlider jSliderValue;
    private JTextField jTextFieldValue;
    // End of variables declaration//GEN-END:variables
 
    public static void main(String args[]) {
        // Shows the dialog without setOptions, so the slider keeps its own default range and the
        // field stays empty.
        new MenuModelRange(new JFrame(), true).show();
    }
    
}
