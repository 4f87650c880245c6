/*
 * Shows a modal dialog that asks for a user name and password and records which of its three exits
 * ended it. The constructor builds the components, sizes and centres the window, then calls
 * show(), which for this modal dialog returns only after a handler hides the window. Each handler
 * sets the public id or sel field before it hides the dialog. The caller then reads id, sel and
 * the public username and password fields from the same object.
 */
package com.dranetor.RodDNA.network;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.SwingConstants;

/**
 * Modal login asked before registration: Login (id true) checks an existing user name and
 * password, Register (id false) goes on to a new profile, Cancel or closing (sel 1) gives up.
 */
public class Login extends javax.swing.JDialog {
	/**
	 * Both constants serve to centre the window and to set its final size, so a change to either
	 * keeps the dialog centred.
	 */
	protected static final int HEIGHT=180;
	protected static final int WIDTH=360;
	/**
	 * Starts false and is left false by Register and by Cancel alike, so a caller must check sel
	 * before taking false to mean Register.
	 */
	public boolean id=false;
	/**
	 * Stays 0 unless Cancel or the window's close box sets it to 1; no handler sets it back to 0.
	 */
	public int sel=0;
	public Login(Frame parent) {
		// Passing true makes the dialog modal, which is what makes the show() call at the end of
		// the constructor wait for the user.
		super(parent, true);
		initComponents();
		pack();
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		// Centres by fixed size rather than the packed size: on a 1920 by 1080 screen the corner
		// lands at 960-180=780 and 540-90=450.
		this.setLocation(screenSize.width/2-WIDTH/2, screenSize.height/2-HEIGHT/2);
		// Replaces the packed size with the fixed 360 by 180, which matches the offsets used for
		// centring.
		this.setSize(WIDTH, HEIGHT);
		show();
	}
	private void initComponents() {//GEN-BEGIN:initComponents
		jPanel1 = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		username = new javax.swing.JTextField();
		password = new javax.swing.JPasswordField();
		jPanel2 = new javax.swing.JPanel();
		jButtonLogin = new javax.swing.JButton();
		jButtonRegister = new javax.swing.JButton();
		jButtonCancel = new javax.swing.JButton();

		// Every component is placed by AbsoluteConstraints of x, y, width and height in pixels,
		// and a width of -1 keeps the button's preferred width.
		getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		setTitle("RodDNA Login");
		setResizable(false);
		// Routes the close box to exitForm, so closing the window is treated the same as Cancel.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				exitForm(evt);
			}
		});

		jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jPanel1.setBorder(new javax.swing.border.EtchedBorder());
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setText("Registered? Log in, else click Register.");
		jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 320, 20));

		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setText("User Name");
		jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 100, 20));

		username.setFont(new java.awt.Font("SansSerif", 0, 12));
		jPanel1.add(username, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 40, 190, 20));

		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setText("Password");
		jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 65, 100, 20));

		password.setFont(new java.awt.Font("SansSerif", 0, 12));
		jPanel1.add(password, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 65, 190, 20));

		getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 5, 340, 100));

		jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jButtonLogin.setText("Login");
		jButtonLogin.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonLoginActionPerformed(evt);
			}
		});

		jPanel2.add(jButtonLogin, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 95, -1));

		jButtonRegister.setText("Register");
		jButtonRegister.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonRegisterActionPerformed(evt);
			}
		});

		jPanel2.add(jButtonRegister, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 5, 95, -1));

		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});

		jPanel2.add(jButtonCancel, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 5, 95, -1));

		getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 110, 340, 40));

		// Pressing Enter in either text field triggers Login.
		getRootPane().setDefaultButton(jButtonLogin);
	}//GEN-END:initComponents

	private void jButtonLoginActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLoginActionPerformed
		// Hiding the dialog ends the blocked show() call in the constructor.
		id=true;
		setVisible(false);
	}//GEN-LAST:event_jButtonLoginActionPerformed

	private void jButtonRegisterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRegisterActionPerformed
		id=false;
		setVisible(false);
	}//GEN-LAST:event_jButtonRegisterActionPerformed

	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
		sel=1;
		setVisible(false);
	}//GEN-LAST:event_jButtonCancelActionPerformed

	private void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm
		sel=1;
		setVisible(false);
	}//GEN-LAST:event_exitForm

	// Variables declaration - do not modify//GEN-BEGIN:variables
	public javax.swing.JTextField username;
	public javax.swing.JPasswordField password;
	private javax.swing.JButton jButtonLogin;
	private javax.swing.JButton jButtonRegister;
	private javax.swing.JButton jButtonCancel;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	// End of variables declaration//GEN-END:variables
}
