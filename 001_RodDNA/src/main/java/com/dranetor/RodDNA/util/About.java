package com.dranetor.RodDNA.util;

import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.options.ProgramOptionsXML;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Help > About: the program's name, version and copyright.
 */
public class About extends JDialog {
    
    /**
     * Outer size of the dialog, used both to centre it and to set its final size; the panel
     * (ending at y 105) and button (ending at y 145) must fit inside it.
     */
    protected static final int HEIGHT = 200;
    protected static final int WIDTH = 460;
    
    // current program options (the caller's)
    protected ProgramOptionsXML opXML = null;
    
    /** Creates new form About */
    public About(Frame parent, boolean modal, ProgramOptionsXML theOptions) {
        super(parent, modal);
        opXML = theOptions;
        initComponents();
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centring uses the constants, not the packed size; on a 1920x1080 screen this gives
        // (960-230, 540-100) = (730, 440).
        setLocation(screenSize.width/2-WIDTH/2, screenSize.height/2-HEIGHT/2);   // centers the dialog
        // Called after pack so the packed size is replaced by the WIDTH x HEIGHT the centring
        // assumed.
        setSize(WIDTH, HEIGHT);
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanelAbout = new JPanel();
        jLabelProgramName = new JLabel();
        jLabelVersion = new JLabel();
        jLabelCopyright = new JLabel();
        jButtonOk = new JButton();
        
        setTitle("About RodDNA");
        setResizable(false);
        // The close control goes through closeDialog so the dialog is disposed as well as hidden.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });
        
        getContentPane().setLayout(new AbsoluteLayout());
        
        jPanelAbout.setBorder(BorderFactory.createTitledBorder(""));
        jPanelAbout.setLayout(new AbsoluteLayout());
        
        jLabelProgramName.setFont(new Font("Lucida Grande", 1, 13));
        jLabelProgramName.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelProgramName.setText("RodDNA" + RodDNA.PROGRAM_NAME);
        // Each label is 410 wide at x 10, fitting the 430-wide panel with 10 pixels on each side.
        jPanelAbout.add(jLabelProgramName, new AbsoluteConstraints(10, 10, 410, 20));
        
        jLabelVersion.setFont(new Font("Lucida Grande", 0, 12));
        jLabelVersion.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelVersion.setText("Version " + RodDNA.SOFTWARE_VERSION);
        jPanelAbout.add(jLabelVersion, new AbsoluteConstraints(10, 35, 410, 20));
        
        jLabelCopyright.setFont(new Font("Lucida Grande", 0, 11));
        jLabelCopyright.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelCopyright.setText(RodDNA.COPYRIGHT);
        jPanelAbout.add(jLabelCopyright, new AbsoluteConstraints(10, 60, 410, 20));
        
        getContentPane().add(jPanelAbout, new AbsoluteConstraints(10, 10, 430, 95));
        
        jButtonOk.setFont(new Font("Lucida Grande", 0, 11));
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });
        
        // The button sits 10 pixels below the panel, which spans y 10 to 105.
        getContentPane().add(jButtonOk, new AbsoluteConstraints(190, 115, 70, 30));
        
    }//GEN-END:initComponents
    
    private void jButtonOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOkActionPerformed
        // Passes null because closeDialog does not read its event.
        closeDialog(null);
    }//GEN-LAST:event_jButtonOkActionPerformed
    
    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonOk;
    private JLabel jLabelCopyright;
    private JLabel jLabelProgramName;
    private JLabel jLabelVersion;
    private JPanel jPanelAbout;
    // End of variables declaration//GEN-END:variables
    
    public static void main(String args[]) {
        // Runs the dialog alone with a throwaway parent frame and no options; modal, so show
        // blocks until it closes.
        new About(new JFrame(), true, null).show();
    }
}
