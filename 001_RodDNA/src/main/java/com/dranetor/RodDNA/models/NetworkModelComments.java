/*
 * Dialog that either shows all server comments for one model as HTML, or takes a new comment with
 * a count of rods built and sends it to the server. The newComment flag given at construction
 * decides which controls are shown and which of the two paths runs. The model database number ties
 * both paths to the same model on the server. Layout is built in initComponents with absolute
 * positions, and both Done and window closing hide and dispose the dialog.
 */
package com.dranetor.RodDNA.models;

import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.rmi.ModelCommentsType;
import com.dranetor.RodDNA.rmi.RodDNARMIModels;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JOptionPane;

/**
 ** Dialog for viewing and adding network model comments.
 */

public class NetworkModelComments extends javax.swing.JDialog {
    
    /**
     * Used to centre and size the dialog; setSize runs after pack, so these values replace the
     * packed size.
     */
    protected static final int HEIGHT = 550;
    protected static final int WIDTH = 540;
    
    private Toolkit toolkit;

    private String theUserName = null;
    private String theModelName = null;
    /**
     * Server key of the model whose comments are shown or added; -1 until the constructor sets it.
     */
    private int theModelDBNumber = -1;
    private boolean theNewComment = false;
    private RodDNA theRodDNA = null;
    
    public NetworkModelComments(java.awt.Frame parent, 
                                RodDNA rodDNA,
                                boolean modal,
                                boolean newComment,
                                int modelDBNumber,
                                String userName,
                                String modelName) {
        super(parent, modal);
        // Must run first, because the lines below set text and visibility on components that it
        // creates.
        initComponents();
        this.theRodDNA = rodDNA;
        this.theNewComment = newComment;
        this.theUserName = userName;
        this.theModelName = modelName;
        jLabelModelName.setText(theModelName);
        theModelDBNumber = modelDBNumber;
        
        // The add button, rods label and rods field appear only for a new comment, so view mode
        // offers just Done.
        jButtonAddComment.setEnabled(theNewComment);
        jLabelRodsBuilt.setEnabled(theNewComment);
        jButtonAddComment.setVisible(theNewComment);
        jLabelRodsBuilt.setVisible(theNewComment);
        jTextFieldRodsBuilt.setEditable(theNewComment);
        jTextFieldRodsBuilt.setVisible(theNewComment);
        
        toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // For example, a 1280 by 1024 screen places the dialog at (640-270, 512-275) = (370, 237).
        setLocation(((screenSize.width /2)-(WIDTH/2)), 
                ((screenSize.height/2)-(HEIGHT/2)));
        setSize(WIDTH, HEIGHT);
        
        if (!theNewComment) {
            // Without a server object the view stays empty and no error is shown.
            if (theRodDNA.getTheServerObject() != null) {
                RodDNARMIModels rmiModels = new RodDNARMIModels(theRodDNA.getTheServerObject());
                String theReturn = rmiModels.getAllComments(theModelDBNumber);
                jEditorPaneComments.setContentType("text/html");
                jEditorPaneComments.setText(theReturn);
            }
        }else{
            jEditorPaneComments.setToolTipText("Enter comments as desired (HTML tags are allowed)...");
        }
    }
      
    private void exitDialog() {     
        setVisible(false);
        dispose();
    }
    
    /**
     * Does nothing while the editor is empty. Otherwise it fills a ModelCommentsType with the
     * model number, the user name in both name fields and empty date and file names, and sends it
     * through RMI. It then clears the editor, reports the result and closes the dialog.
     */
    private void addComment() {
        if (jEditorPaneComments.getText().length() > 0) {
            RodDNARMIModels rmiModels = new RodDNARMIModels(theRodDNA.getTheServerObject());
            ModelCommentsType theModelComment = new ModelCommentsType();
            theModelComment.mModelID =  theModelDBNumber;
            theModelComment.mUserName = theUserName;
            theModelComment.mName = theUserName;
            theModelComment.mDate = "";
            theModelComment.mEnabled = 0;
            // The rods-built field must hold an integer; other text is refused before anything
            // is sent.
            try {
                theModelComment.mNumberBuilt = Integer.parseInt(jTextFieldRodsBuilt.getText().trim());
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(null, "Number of Rods Built must be a number!",
                        "Model Comment",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            theModelComment.mComment = jEditorPaneComments.getText();
            theModelComment.mFileName = "";
            theModelComment.mHTMLFileName = "";
            boolean theResult = rmiModels.addModelComment(theModelComment);
            // The editor is cleared whether or not the server accepted the comment.
            jEditorPaneComments.setText("");
            if (theResult) {
                JOptionPane.showMessageDialog(null, "Model Comment added!",
                        "Model Comment",
                        JOptionPane.INFORMATION_MESSAGE);
            }else{
                JOptionPane.showMessageDialog(null, "Model Comment not added!",
                        "Model Comment",
                        JOptionPane.WARNING_MESSAGE);
            }
            exitDialog();
        }        
     }
   
    /**
     * Creates and places every component and wires Done to exitDialog, Add Comment to addComment
     * and window closing to closeDialog.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        jLabelModelName = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPaneComments = new javax.swing.JScrollPane();
        jEditorPaneComments = new javax.swing.JEditorPane();
        jPanel3 = new javax.swing.JPanel();
        jButtonDone = new javax.swing.JButton();
        jButtonAddComment = new javax.swing.JButton();
        jLabelRodsBuilt = new javax.swing.JLabel();
        jTextFieldRodsBuilt = new javax.swing.JTextField();

        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        // Style 3 is Font.BOLD combined with Font.ITALIC.
        jLabelModelName.setFont(new java.awt.Font("Dialog", 3, 14));
        jLabelModelName.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jPanel1.add(jLabelModelName, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 490, 20));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 510, 70));

        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        jEditorPaneComments.setToolTipText("null");
        jScrollPaneComments.setViewportView(jEditorPaneComments);

        jPanel2.add(jScrollPaneComments, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 510, 360));

        getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 510, 360));

        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel3.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        jButtonDone.setText("Done");
        jButtonDone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDoneActionPerformed(evt);
            }
        });

        jPanel3.add(jButtonDone, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 80, 30));

        jButtonAddComment.setText("Add Comment");
        jButtonAddComment.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddCommentActionPerformed(evt);
            }
        });

        jPanel3.add(jButtonAddComment, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 10, 130, 30));

        jLabelRodsBuilt.setText("Number of Rods Built using this Model");
        jPanel3.add(jLabelRodsBuilt, new org.netbeans.lib.awtextra.AbsoluteConstraints(99, 15, 220, -1));

        // Starts at "0", so a comment sent without editing this field reports zero rods built.
        jTextFieldRodsBuilt.setText("0");
        jPanel3.add(jTextFieldRodsBuilt, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 15, 30, -1));

        getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 460, 507, 50));

        pack();
    }//GEN-END:initComponents

    private void jButtonAddCommentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddCommentActionPerformed
        addComment();
    }//GEN-LAST:event_jButtonAddCommentActionPerformed

    private void jButtonDoneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDoneActionPerformed
        exitDialog();
    }//GEN-LAST:event_jButtonDoneActionPerformed
    
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
    }
    
    private javax.swing.JButton jButtonAddComment;
    private javax.swing.JButton jButtonDone;
    private javax.swing.JEditorPane jEditorPaneComments;
    private javax.swing.JLabel jLabelModelName;
    private javax.swing.JLabel jLabelRodsBuilt;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPaneComments;
    private javax.swing.JTextField jTextFieldRodsBuilt;
    // End of variables declaration//GEN-END:variables
    
}
