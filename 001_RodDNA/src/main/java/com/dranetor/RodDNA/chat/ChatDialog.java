/*
 * Runs a Swing chat window for one conversation at a time with a single rodmaker, echoing what the
 * user types and handing it to a RodDNARMIOperator, while incoming text arrives through
 * appendMessages. The fields theRodmaker, isCleared and theOperator are shared by the button
 * handlers and the public methods. Sending only reaches the operator after setRodmaker has named a
 * partner, so setOperatorObject should come first. Pressing Done, or closing the main RodDNA
 * window, runs askToEmailMessages, which may email the transcript and then deletes the user's
 * operator entry.
 */
package com.dranetor.RodDNA.chat;

import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.rmi.RodDNARMIOperator;
import com.dranetor.RodDNA.util.Help;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ChatDialog extends JFrame
{
    // Startup Frame Attributes
    
    protected static final int HEIGHT = 380;
    protected static final int WIDTH = 526;
    
    private String theRodmaker = null; // We keep track of just one.
    private boolean isCleared = false; // Set by clearMessages(); appendMessages() or sendMessage() then replaces the text.
    
    /**
     * While this is null, askToEmailMessages returns at once, so nothing is emailed or deleted.
     */
    private RodDNARMIOperator theOperator = null;
    private String theUserName = null;
    
    private RodDNA theRodDNA;
    private ProgramOptionsXML optXML;
    
    /** Creates new form ChatDialog */
    public ChatDialog(String theUserName, RodDNA theRodDNA, ProgramOptionsXML optXML)
    {
        super("Chat Dialog");
        this.theUserName = theUserName;
        this.theRodDNA = theRodDNA;
        this.optXML = optXML;
        
        // This listener is attached to the main RodDNA window, not to this frame, so closing the
        // application also gives the user the chance to email the chat.
        theRodDNA.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent we)
            {
                // The frame is restored from the minimized state before the confirm prompt is
                // shown.
                setState(Frame.NORMAL);
                askToEmailMessages();
            } // end windowClosing
        });
        
        Image image = Toolkit.getDefaultToolkit().getImage("RodDNAIcon.gif");
        setIconImage(image);
        
        initComponents();
        
        // Set the center of the screen:
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // WIDTH and HEIGHT both centre and size the frame; on a 1920x1080 screen the corner lands
        // at (960-263, 540-190) = (697, 350).
        setLocation((screenSize.width / 2) - (WIDTH / 2), (screenSize.height / 2) - (HEIGHT / 2));
        this.setSize(WIDTH, HEIGHT);
        
        jTextFieldMessage.requestFocus();
    } // end constructor
    
    private void setTheURLCursor(int theCursor, JComponent theComponent, String theToolTip)
    {
        this.setCursor(theCursor);
        theComponent.setToolTipText(theToolTip);
    }
    
    /**
     * A null or empty argument blanks the label; "abc" becomes "[abc] waiting".
     */
    public void setTheMoreLabel(String theText)
    {
        if (theText == null || theText.length() == 0)
            jLabelMore.setText("");
        else
            jLabelMore.setText("[" + theText + "] waiting");
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        jScrollPaneMessages = new javax.swing.JScrollPane();
        jTextAreaMessages = new javax.swing.JTextArea();
        jLabelUserInfo = new javax.swing.JLabel();
        jTextFieldMessage = new javax.swing.JTextField();
        jButtonDone = new javax.swing.JButton();
        jButtonSend = new javax.swing.JButton();
        jButtonClearMessages = new javax.swing.JButton();
        jLabelMore = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();

        // AbsoluteLayout places each component at the x, y, width and height in its
        // AbsoluteConstraints; a width or height of -1 keeps the preferred size.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Closing is routed through windowClosing to exitForm, which only hides the frame, so the
        // same dialog and its transcript survive for the next session.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("RodDNA - Chat Dialog");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                exitForm(evt);
            }
        });

        // The transcript is read-only; text only enters it through sendMessage, appendMessages and
        // clearMessages.
        jTextAreaMessages.setEditable(false);
        jScrollPaneMessages.setViewportView(jTextAreaMessages);

        getContentPane().add(jScrollPaneMessages, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 13, 500, 210));

        getContentPane().add(jLabelUserInfo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 230, 500, 20));

        // Checking on key release sees the text after the keystroke, so Send follows the field's
        // current content.
        jTextFieldMessage.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                jTextFieldMessageKeyReleased(evt);
            }
        });

        getContentPane().add(jTextFieldMessage, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 255, 500, 20));

        jButtonDone.setText("Done / Next Session");
        jButtonDone.setToolTipText("Click on Done for next chat session");
        jButtonDone.setMargin(new java.awt.Insets(2, 10, 2, 10));
        jButtonDone.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonDoneActionPerformed(evt);
            }
        });

        getContentPane().add(jButtonDone, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 140, -1));

        jButtonSend.setText("Send");
        jButtonSend.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonSendActionPerformed(evt);
            }
        });

        getContentPane().add(jButtonSend, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 280, 70, -1));

        jButtonClearMessages.setText("Clear");
        jButtonClearMessages.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonClearMessagesActionPerformed(evt);
            }
        });

        getContentPane().add(jButtonClearMessages, new org.netbeans.lib.awtextra.AbsoluteConstraints(315, 280, -1, -1));

        jLabelMore.setForeground(new java.awt.Color(102, 102, 153));
        getContentPane().add(jLabelMore, new org.netbeans.lib.awtextra.AbsoluteConstraints(154, 284, 150, 20));

        jButton1.setText("Help");
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });

        getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 280, 60, -1));

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt)
    {
        // Ok - launch the help file URL page:
        Help.linkToHelpURL(optXML, "Query_Chat", true);
    }

    private void jTextFieldMessageKeyReleased(KeyEvent evt)
    {
        // The length is taken before trimming, so a field holding only spaces still enables Send.
        jButtonSend.setEnabled(jTextFieldMessage.getText().length() > 0);
    }

    private void jButtonClearMessagesActionPerformed(ActionEvent evt)
    {
        clearMessages();
    }

    private void jButtonSendActionPerformed(ActionEvent evt)
    {
        // The field is emptied whether or not sendMessage found a rodmaker, so text typed before a
        // partner is set is dropped.
        sendMessage();
        jTextFieldMessage.setText("");
        jButtonSend.setEnabled(false);
        jTextFieldMessage.requestFocus();
    }

    private void jButtonDoneActionPerformed(ActionEvent evt)
    {
        // The email prompt and operator deletion happen before the partner is forgotten, and
        // setLabel then blanks the user info line because theRodmaker is null.
        askToEmailMessages();
        theRodmaker = null;
        // Passes true and 0 to the network daemon's setFrequencyMS when the session ends.
        theRodDNA.getTheNetworkDaemonObject().setFrequencyMS(true, 0);
        setLabel();
        exitDialog(); // Hide the Dialog
    }

   /*********************************************
    * Function only calls exitDialog() to hide the
    * panel. It is not called in this dialog.
    *********************************************/
    private void buttonCloseActionPerformed(ActionEvent evt)
    {
        exitDialog();
    } // end buttonCloseActionPerformed
    
    private void exitForm(WindowEvent evt)
    {
        exitDialog();
    }
    
    public static void main(String args[])
    {
    }
    
    // Offers to email the current messages (unless cleared),
    // then removes this user's operator entry.
    private void askToEmailMessages()
    {
        if (theOperator == null)
        {
            return;
        }
        
        // After Clear the area holds only the "[Cleared]" marker, so no prompt is shown, but the
        // operator entry is still deleted below.
        if (!isCleared)
        {
            int n = JOptionPane.showConfirmDialog(null, "Would you like to have your current chat messages emailed to you?", "Chat Message Option", JOptionPane.YES_NO_OPTION);
            if (n == JOptionPane.YES_OPTION)
            {
                theOperator.emailTheChatMessages(theUserName, jTextAreaMessages.getText());
            }
            // Clearing runs whatever the answer, so a second call, for example Done followed by
            // closing the main window, skips the prompt.
            this.clearMessages();
        }
        // Both boolean flags are passed as true on every path that reaches this line.
        theOperator.deleteOperator(theUserName, true, true);
    } // End askToEmailMessages()
    
    private void exitDialog()
    {
        setVisible(false);
    }
    
    // Sends the typed message to the current rodmaker, if one is set.
    // Always returns true.
    private boolean sendMessage()
    {
        // Nothing is echoed or sent when the field is empty or no rodmaker is set; the return
        // value is true either way.
        if (jTextFieldMessage.getText().length() > 0)
        {
            if (this.getRodmaker() != null)
            {
                // A new outgoing message replaces the "[Cleared]" marker and cancels the cleared
                // state, so the next incoming batch appends instead of wiping the area.
                if (this.isCleared) jTextAreaMessages.setText("");
                this.isCleared = false;
                // The local echo uses the trimmed text, so typing "  hello " with user name "user"
                // adds "[user] hello" and a newline.
                jTextAreaMessages.append("[" + theUserName + "] " + jTextFieldMessage.getText().trim() + "\n");
                // The same trimmed text goes to the operator together with the sender and the
                // current rodmaker.
                theOperator.putOperatorChatMessage(theUserName, getRodmaker(), jTextFieldMessage.getText().trim());
            } // End rodmaker is null
        } // end length
        return true;
    } // End sendMessage()
    // *****Acessor(s)*******************
    
    public void setRodmaker(String theRodmaker)
    {
        // The name is stored trimmed, so the label shows it without surrounding spaces; the
        // argument must not be null because trim() is called on it.
        this.theRodmaker = theRodmaker.trim();
        setLabel();
    }
    
    public String getRodmaker()
    {
        return this.theRodmaker;
    }
    
    // The Chat Dialog talks to the Client Operator
    public void setOperatorObject(RodDNARMIOperator theOperator)
    {
        // This must be set before a message is sent or the dialog is closed with a partner, since
        // both paths call methods on it.
        this.theOperator = theOperator;
    }
    
    /*******************************************
     * Function appendMessages:
     * Appends each of the given messages to the
     * message area, replacing the text first if
     * it was cleared.
     *******************************************/
    public void appendMessages(String[] theMessages)
    {
        // The first batch after Clear wipes the "[Cleared]" marker; for example, an area showing
        // "[Cleared]\n" becomes just the new messages.
        if (this.isCleared) //Set to true when [Clear] activated.
        {
            this.isCleared = false;
            jTextAreaMessages.setText("");
        }
        for (int i = 0; i < theMessages.length; i++)
        {
            // Each message is appended as given with no separator added, so each string has to
            // carry its own newline.
            jTextAreaMessages.append(theMessages[i]);
            jTextAreaMessages.repaint();
        }
    } // end appendMessages()
    
    /********************************************
     * Shows who the user is chatting with, or
     * clears the label if no rodmaker is set.
     ********************************************/
    private void setLabel()
    {
        // A name that is empty after trimming is treated the same as no partner.
        if (theRodmaker == null || theRodmaker.length() < 1)
        {
            jLabelUserInfo.setText("");
        }
        else
        {
            jLabelUserInfo.setText("Chatting with \"" + this.theRodmaker + "\"...");
        }
    } // End setLabel() function
    
    public void clearMessages()
    {
        // Marker and flag are set together; the flag, not the text, is what appendMessages,
        // sendMessage and askToEmailMessages test.
        jTextAreaMessages.setText("[Cleared]\n");
        this.isCleared = true;
    } // end clear function
    
    // Variables declaration - do not modify
    private javax.swing.JButton jButton1;
    /**
     * Enabled and disabled by the key listener and by the Send handler; it is not disabled in
     * initComponents, so it starts enabled.
     */
    private javax.swing.JButton jButtonSend;
    private javax.swing.JLabel jLabelUserInfo;
    /**
     * Shows the bracketed "waiting" text set through setTheMoreLabel.
     */
    private javax.swing.JLabel jLabelMore;
    private javax.swing.JButton jButtonDone;
    private javax.swing.JButton jButtonClearMessages;
    /**
     * Its full text is what askToEmailMessages passes to the operator for emailing.
     */
    private javax.swing.JTextArea jTextAreaMessages;
    private javax.swing.JScrollPane jScrollPaneMessages;
    private javax.swing.JTextField jTextFieldMessage;
    // End of variables declaration
} // end ChatDialog Class
