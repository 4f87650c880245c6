package com.dranetor.RodDNA.core;

import static org.junit.Assert.*;

import com.dranetor.RodDNA.chat.ChatDialog;
import com.dranetor.RodDNA.network.NetworkOnlineSearch;
import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.rmi.RodDNARMIOperator;
import com.dranetor.RodDNA.rmi.RodDNARMIServer;
import com.dranetor.RodDNA.rmi.SelectOnlineType;
import com.dranetor.RodDNA.util.Reporting;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** On-line search, chat, the daemon and closing, with two programs on the stand-in server. */
public class NetworkJobsTest {

    @Before public void setUp() throws Exception { Gui.setUp(); }
    @After public void tearDown() throws Exception { Gui.tearDown(); }

    /** A registered program started in its own folder state, the network ticked after start (as a user does). */
    private static RodDNA start(String user, String expertise, String state, String country) throws Exception {
        Gui.registered(user, expertise, state, country);
        new File("RodDNAProgram.properties").delete();
        RodDNA r = new RodDNA();
        r.show();
        r.jCheckboxNetworkEnable.doClick();
        return r;
    }

    private static String online() {
        return Arrays.toString(Gui.server.selectOnlineInformation(new SelectOnlineType()));
    }

    private static NetworkOnlineSearch query(RodDNA r) {
        r.jMenuItemQuery.doClick();
        for (Window w : Window.getWindows())
            if (w instanceof NetworkOnlineSearch && w.isShowing()) return (NetworkOnlineSearch) w;
        return null;
    }

    private static JList results(NetworkOnlineSearch q) {
        return (JList) Gui.get(q, "theListResults");
    }

    private static void say(ChatDialog c, String text) {
        Gui.type(c, "jTextFieldMessage", text);
        Gui.click(c, "Send");
    }

    private static String text(Object o, String area) {
        return ((JTextArea) Gui.get(o, area)).getText();
    }

    @Test public void queryListsOnlineRodmakersInOrderAndSavesTheOptions() throws Exception {
        start("alice", "Novice", "AL", "United States");
        RodDNA b = start("bobby", "Advanced", "CA", "Albania");
        assertTrue(Gui.waitFor(() -> online().contains("alice") && online().contains("bobby")));
        NetworkOnlineSearch q = query(b);
        ((JRadioButton) Gui.get(q, "jRadioButtonCountry")).setSelected(true);
        Gui.click(q, "Submit Query");
        assertEquals(2, results(q).getModel().getSize());
        String row = (String) results(q).getModel().getElementAt(0);
        assertTrue(row.startsWith("bobby ") && row.indexOf("Advanced") == 17 && row.endsWith("Albania"));
        assertTrue(((String) results(q).getModel().getElementAt(1)).startsWith("alice "));

        ((JComboBox) Gui.get(q, "jComboBoxExpertise")).setSelectedItem("Professional");
        Gui.click(q, "Submit Query");
        assertTrue(((String) results(q).getModel().getElementAt(0)).startsWith("No"));

        Gui.answer("Warning: Save query selection criteria?", w -> Gui.click(w, "YES"));
        Gui.click(q, "Cancel");
        assertTrue(Gui.saw("Click Yes to Save Edits"));
        assertEquals("Professional", new ProgramOptionsXML("RodDNAProgramOptions.xml", new Reporting(new JTextArea(), false)).getDOMValues(16));
    }

    @Test public void chatDeliversBothWaysAndDoneMailsAndPurgesDeliveredMessages() throws Exception {
        RodDNA a = start("alice", "Novice", "AL", "United States");
        RodDNA b = start("bobby", "Advanced", "CA", "Albania");
        assertTrue(Gui.waitFor(() -> online().contains("alice") && online().contains("bobby")));
        NetworkOnlineSearch q = query(a);
        Gui.click(q, "Submit Query");
        JList list = results(q);
        list.setSelectedIndex(((String) list.getModel().getElementAt(0)).startsWith("bobby") ? 0 : 1);
        list.dispatchEvent(new java.awt.event.MouseEvent(list, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        ChatDialog ca = a.getChatDialogObject(), cb = b.getChatDialogObject();
        assertTrue(ca.isVisible());
        say(ca, "hello bob");
        assertTrue(Gui.waitFor(() -> cb.isVisible() && text(cb, "jTextAreaMessages").contains("[alice] hello bob\n")));
        say(cb, "hi alice");
        assertTrue(Gui.waitFor(() -> text(ca, "jTextAreaMessages").contains("[bobby] hi alice\n")));

        Gui.operator("carl", "Novice", "AL", "Albania");                     // offline, so never delivered
        Gui.server.putOperatorChatMessage("alice", "carl", "not yet read");
        Gui.answer("Chat Message Option", w -> Gui.click(w, "Yes"));
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            Gui.click(ca, "Done / Next Session");
        } finally {
            System.setOut(out);
        }
        assertTrue(mail.toString().contains("mail to alice@example.org") && mail.toString().contains("[bobby] hi alice"));
        assertNotNull(Gui.server.getOperator("alice"));
        assertEquals(1, ((List) Gui.get(Gui.get(Gui.server, "rec"), "chat")).size());
    }

    @Test public void aOneLetterMessageToNoraSendsAndReplacesTheClearedLine() throws Exception {
        RodDNA a = start("alice", "Novice", "AL", "United States");
        start("Nora", "Advanced", "CA", "Albania");                          // a name that begins with "No"
        assertTrue(Gui.waitFor(() -> online().contains("Nora")));
        NetworkOnlineSearch q = query(a);
        Gui.click(q, "Submit Query");
        JList list = results(q);
        list.setSelectedIndex(((String) list.getModel().getElementAt(0)).startsWith("Nora") ? 0 : 1);
        list.dispatchEvent(new java.awt.event.MouseEvent(list, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        ChatDialog ca = a.getChatDialogObject();
        assertTrue(ca.isVisible());
        say(ca, "hi");
        JTextField field = (JTextField) Gui.get(ca, "jTextFieldMessage");
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'k'));
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_K, 'k'));
        Gui.click(ca, "Send");
        assertEquals("[alice] hi\n[alice] k\n", text(ca, "jTextAreaMessages"));
    }

    @Test public void daemonBeatsShowsMenusWhileTheServerAnswersAndKeepsTheDefaultBanner() throws Exception {
        RodDNA a = start("alice", "Novice", "AL", "United States");
        assertTrue(Gui.waitFor(() -> online().contains("alice")));
        assertTrue(a.jMenuItemQuery.isVisible() && a.jMenuItemProfile.isVisible());
        Gui.server.stop();
        assertTrue(Gui.waitFor(() -> !a.jMenuItemQuery.isVisible() && !a.jMenuItemProfile.isVisible()));
        Gui.server = RodDNARMIServer.start(Gui.port, new File("server.dat"));
        assertTrue(Gui.waitFor(() -> a.jMenuItemQuery.isVisible() && a.jMenuItemProfile.isVisible()));
        assertEquals("RodDNAWorkbenchBanner.gif", ((ImageIcon) ((JButton) Gui.get(a, "jButtonAdLink")).getIcon()).getDescription());
    }

    @Test public void closingStopsTheDaemonAsksThenEnds() throws Exception {
        RodDNA a = start("alice", "Novice", "AL", "United States");
        ChatDialog ca = a.getChatDialogObject();
        ca.setOperatorObject(new RodDNARMIOperator(a.getTheServerObject()));
        ca.setRodmaker("bobby");
        say(ca, "bye");
        Gui.answer("Chat Message Option", w -> Gui.click(w, "No"));
        Gui.answer("Warning: Save query selection criteria?", w -> Gui.click(w, "NO"));
        NetworkOnlineSearch q = query(a);
        ((JComboBox) Gui.get(q, "jComboBoxCountry")).setSelectedIndex(2);
        Gui.click(q, "Cancel");  // asked once here, not again on closing
        ((JComboBox) Gui.get(query(a), "jComboBoxCountry")).setSelectedIndex(3);
        try {
            a.dispatchEvent(new WindowEvent(a, WindowEvent.WINDOW_CLOSING));
            fail("the program must end");
        } catch (SecurityException e) {
        }
        assertEquals(Integer.valueOf(0), Gui.exitCode);
        assertFalse((Boolean) Gui.get(a.getTheNetworkDaemonObject(), "running"));
        assertTrue(Gui.saw("Would you like to have your current chat messages emailed to you?"));
        assertEquals(2, Gui.seen.stream().filter(t -> t.contains("Click Yes to Save Edits")).count());
        assertTrue(text(a, "jTextAreaProgramInformation").contains("RodDNA Terminated Normally..."));
    }
}
