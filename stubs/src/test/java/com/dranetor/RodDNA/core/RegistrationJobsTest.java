package com.dranetor.RodDNA.core;

import static org.junit.Assert.*;

import com.dranetor.RodDNA.network.NetworkXML;
import com.dranetor.RodDNA.util.ProgramProperties;
import com.dranetor.RodDNA.util.Reporting;

import java.io.FileWriter;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Start, registration and profile jobs, from the shipped data files, against the stand-in server. */
public class RegistrationJobsTest {

    @Before public void setUp() throws Exception { Gui.setUp(); }
    @After public void tearDown() throws Exception { Gui.tearDown(); }

    private static void close(RodDNA r) {
        r.getTheNetworkDaemonObject().cleanUp();
        r.dispose();
    }

    @Test public void firstStartRegistersAndOpensTheMainWindow() throws Exception {
        final java.awt.Window[] profile = new java.awt.Window[1];
        Gui.answer("RodDNA Registration Needed", w -> Gui.click(w, "OK"));
        final int[] logins = {0};
        Gui.answer("RodDNA Login", w -> {
            if (logins[0]++ > 0) {
                Gui.click(w, "Register");
                return;
            }
            Gui.type(w, "username", "nobody");                // not on the server
            Gui.type(w, "password", "pass1");
            Gui.click(w, "Login");
        });
        Gui.answer("Error", w -> Gui.click(w, "OK"));
        Gui.answer("Profile / Registration", w -> {
            profile[0] = w;
            Gui.fillProfile(w, "alice1", "pass1", "pass2");
            Gui.type(w, "jTextFieldCountry", "C\u00f4te d'Ivoire");
            Gui.click(w, "Apply Changes");
        });
        Gui.answer("Invalid Password", w -> {
            Gui.click(w, "OK");
            SwingUtilities.invokeLater(() -> {
                Gui.type(profile[0], "jPasswordFieldConfirmPassWord", "pass1");
                Gui.click(profile[0], "Apply Changes");
            });
        });
        Gui.answer("RodDNA Network Message", w -> Gui.click(w, "OK"));
        RodDNA r = new RodDNA();
        r.show();
        assertTrue(Gui.saw("The UserName and/or the Password is incorrect!"));
        assertTrue(Gui.saw("Passwords are not the same!"));
        assertTrue(Gui.saw("Profile successfully created!"));
        assertEquals("C\u00f4te d'Ivoire", new NetworkXML(new Reporting(new JTextArea(), false)).getDOMValue(NetworkXML.NXML_COUNTRY_ROW));
        assertEquals("pass1", Gui.server.getOperatorPassword("alice1"));
        assertEquals("RodDNA v1.3 - The Rod Design & Analysis Software", r.getTitle());
        assertTrue(((JTextArea) Gui.get(r, "jTextAreaProgramInformation")).getText().contains("RodDNA Successfully Loaded..."));
        assertTrue(Gui.waitFor(() -> ((JLabel) Gui.get(r, "jLabelClock")).getText().contains("Coordinated Universal Time")));
        close(r);
    }

    @Test public void secondStartOpensAtOnceAndASecondFolderLogsIn() throws Exception {
        Gui.registered("bob1", "Novice", "AL", "Albania");
        Gui.answer("RodDNA Registration Needed", w -> Gui.click(w, "OK"));
        Gui.answer("RodDNA Login", w -> Gui.click(w, "Cancel"));
        close(new RodDNA());
        assertFalse(Gui.saw("RodDNA Registration Needed"));

        Gui.network("", "", "", "");
        Gui.answer("RodDNA Login", w -> {
            Gui.type(w, "username", "bob1");
            Gui.type(w, "password", "pass1");
            Gui.click(w, "Login");
        });
        Gui.answer("Profile / Registration", w -> {
            Gui.type(w, "jPasswordFieldConfirmPassWord", "pass1");
            Gui.click(w, "Apply Changes");
        });
        Gui.answer("RodDNA Network Message", w -> Gui.click(w, "OK"));
        RodDNA r = new RodDNA();
        assertTrue(Gui.saw("Profile successfully updated!"));
        assertEquals("bob1", r.getUserName());
        close(r);
    }

    @Test public void profileUpdatePasswordMailAndDelete() throws Exception {
        Gui.registered("carl1", "Novice", "AL", "Albania");
        RodDNA r = new RodDNA();
        r.show();
        r.jCheckboxNetworkEnable.doClick();
        assertTrue(r.jMenuItemProfile.isVisible() && r.jMenuItemQuery.isVisible());
        assertEquals("true", new ProgramProperties().getProgramProperty("EnableNetwork"));
        r.jCheckboxNetworkEnable.doClick();
        assertFalse(r.jMenuItemProfile.isVisible() || r.jMenuItemQuery.isVisible());
        assertEquals("false", new ProgramProperties().getProgramProperty("EnableNetwork"));
        r.jCheckboxNetworkEnable.doClick();
        Gui.answer("RodDNA Network Message", w -> Gui.click(w, "OK"));

        Gui.answer("Profile / Registration", w -> {
            Gui.type(w, "jPasswordFieldConfirmPassWord", "pass1");
            Gui.type(w, "jTextFieldCity", "Shelbyville");
            Gui.click(w, "Apply Changes");
        });
        r.jMenuItemProfile.doClick();
        assertEquals("Shelbyville", Gui.server.getOperator("carl1").oCity);

        Gui.answer("Profile / Registration", w -> {
            Gui.type(w, "jPasswordFieldConfirmPassWord", "pass1");
            Gui.click(w, "Change Password");
        });
        Gui.answer("Warning: Change password?", w -> {
            Gui.find((java.awt.Container) w, JTextField.class, null).setText("pass9");
            Gui.click(w, "OK");
        });
        r.jMenuItemProfile.doClick();
        assertEquals("pass9", Gui.server.getOperatorPassword("carl1"));

        Gui.answer("Profile / Registration", w -> Gui.click(w, "EMail Password"));
        r.jMenuItemProfile.doClick();
        assertTrue(Gui.saw("Password Email successful!"));

        Gui.answer("Profile / Registration", w -> {
            Gui.type(w, "jPasswordFieldConfirmPassWord", "pass9");
            Gui.click(w, "Delete Profile");
        });
        Gui.answer("Warning: Delete profile?", w -> Gui.click(w, "OK"));
        r.jMenuItemProfile.doClick();
        assertEquals(Integer.valueOf(9), Gui.exitCode);
        assertNull(Gui.server.getOperator("carl1"));
        assertEquals("", new NetworkXML(new Reporting(new JTextArea(), false)).getDOMValue(NetworkXML.NXML_USERNAME_ROW));
        close(r);
    }

    @Test public void aNewPasswordOutsideFourToSixteenCharactersIsRefused() throws Exception {
        Gui.registered("erin1", "Novice", "AL", "Albania");
        RodDNA r = new RodDNA();
        r.show();
        r.jCheckboxNetworkEnable.doClick();
        final java.awt.Window[] profile = new java.awt.Window[1];
        Gui.answer("Profile / Registration", w -> {
            profile[0] = w;
            Gui.type(w, "jPasswordFieldConfirmPassWord", "pass1");
            Gui.click(w, "Change Password");
        });
        Gui.answer("Warning: Change password?", w -> {
            Gui.find((java.awt.Container) w, JTextField.class, null).setText("ab");
            Gui.click(w, "OK");
        });
        Gui.answer("RodDNA Network Message", w -> {
            Gui.click(w, "OK");
            SwingUtilities.invokeLater(() -> Gui.click(profile[0], "Cancel"));
        });
        r.jMenuItemProfile.doClick();
        assertTrue(Gui.saw("Password change unsuccessful!"));
        assertEquals("pass1", Gui.server.getOperatorPassword("erin1"));
        close(r);
    }

    @Test public void networkOnAtStartIsRefusedByTheStandInLicenceCheck() throws Exception {
        Gui.registered("dave1", "Novice", "AL", "Albania");
        FileWriter w = new FileWriter("RodDNAProgram.properties");
        w.write("EnableNetwork=true\nModelsWideModeState=false\nModelsGuideFractionValue=16\n");
        w.close();
        Gui.answer("RodDNA Version Information", d -> Gui.click(d, "OK"));
        try {
            new RodDNA();
            fail("the program must end");
        } catch (SecurityException e) {
        }
        assertEquals(Integer.valueOf(1), Gui.exitCode);
        assertTrue(Gui.saw("licence server is not available"));
        assertEquals("", new NetworkXML(new Reporting(new JTextArea(), false)).getDOMValue(4));
    }
}
