/*
 * Drives the Program Options window over a temporary copy of the shipped options XML, so each test
 * starts from the same values and data/ is never changed. setUp builds a fresh document and
 * window, and the tests edit the table model directly. A JButton carrying the new text goes into
 * column 2, as the value editor does. Refusals appear as modal message dialogs, so edit() runs a
 * watcher thread that records and closes them. One test starts a child JVM whose default charset
 * is Latin-1 and runs the nested Latin1 test there.
 */
package com.dranetor.RodDNA.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dranetor.RodDNA.util.MainWindowTest;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Settings > Program Options: edits of the current values are validated, then stored.
 */
public class ProgramOptionsTest {

    /**
     * Document behind the window; tests read stored values back through it.
     */
    private ProgramOptionsXML opXML;
    private ProgramOptions po;
    /**
     * Model of the first JTable in the window; column 2 holds the current values and column 3 the
     * allowed values.
     */
    private TableModel table;

    @Before
    public void setUp() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // A fresh copy per test keeps stored edits from leaking into other tests or into the
        // shipped file.
        File f = File.createTempFile("options", ".xml");
        Files.copy(new File("data/RodDNAProgramOptions.xml").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        opXML = new ProgramOptionsXML(f.getPath(), null);
        po = new ProgramOptions(MainWindowTest.bareRodDNA(), opXML, null);
        table = ((JTable) find(po.getContentPane(), JTable.class)).getModel();
    }

    /**
     * Depth-first search that returns the first component of the given type, or null.
     */
    static Component find(Container c, Class<?> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) return k;
            if (k instanceof Container && find((Container) k, type) != null) return find((Container) k, type);
        }
        return null;
    }

    /** Edits a current value as the value editor does; returns the message of a refusal, or null. */
    private String edit(final int row, String value) throws Exception {
        // One-slot array, so the anonymous thread can hand the message back.
        final String[] message = {null};
        Thread closer = new Thread() {
            public void run() {
                // Stops after the first message, or after about five seconds of 50 ms polls.
                // Disposing the dialog lets the edit blocked behind it go on.
                for (int i = 0; i < 100 && message[0] == null; i++) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            message[0] = String.valueOf(((JOptionPane) find(((JDialog) w).getContentPane(), JOptionPane.class)).getMessage());
                            w.dispose();
                        }
                    }
                    try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                }
            }
        };
        closer.start();
        table.setValueAt(new JButton(value), row, 2);
        // The interrupt ends the sleep of a watcher that saw no dialog, so a valid edit returns
        // null at once. The join makes sure message[0] is final before it is read.
        closer.interrupt();
        closer.join();
        return message[0];
    }

    @Test
    public void editStoresValidValue() throws Exception {
        // Surrounding blanks are trimmed and letters upper-cased before the mask is stored.
        assertNull(edit(10, " yy###fipz1hz2 "));
        assertEquals("YY###FIPZ1HZ2", opXML.getDOMCurrentValue(10));
        assertTrue(po.isEdited);
        // the shipped values pass their own checks
        for (int row : new int[] {13, 14, 15}) assertNull(edit(row, opXML.getDOMCurrentValue(row)));
    }

    @Test
    public void refusedValuesAreNotStored() throws Exception {
        String lines = opXML.getDOMCurrentValue(13);
        // Thirteen values pass the count, but the drop from 12 to 2 is refused; three values fail
        // the count check.
        assertEquals("Invalid line weight values!", edit(13, "1 2 3 4 5 6 7 8 9 10 11 12 2"));
        assertEquals("Invalid number of line weight values!", edit(13, "1 2 3"));
        assertEquals(lines, opXML.getDOMCurrentValue(13));
        String ferrules = opXML.getDOMCurrentValue(15);
        // Seventeen ferrule values with .2 before .1 are refused, and the stored value stays as it
        // was.
        assertEquals("Invalid ferrule weight values!", edit(15, ".2 .1 .3 .4 .5 .6 .7 .8 .9 1 1.1 1.2 1.3 1.4 1.5 1.6 1.7"));
        assertEquals(ferrules, opXML.getDOMCurrentValue(15));
        // Q is not a mask character, so row 10 keeps the shipped YY###FIPZ1.
        assertEquals("Invalid Mask Chracter - \"Q\"", edit(10, "YYQ"));
        assertEquals("YY###FIPZ1", opXML.getDOMCurrentValue(10));
        // Refused edits leave isEdited false.
        assertTrue(!po.isEdited);
    }

    @Test
    public void nonNumericWeightsAreRefused() throws Exception {
        String lines = opXML.getDOMCurrentValue(13);
        // A non-numeric entry gets the same message as an out-of-order one.
        assertEquals("Invalid line weight values!", edit(13, "x587 2 3 4 5 6 7 8 9 10 11 12 13"));
        assertEquals(lines, opXML.getDOMCurrentValue(13));
        assertEquals("Invalid ferrule weight values!", edit(14, ".1 x .3 .4 .5 .6 .7 .8 .9 1 1.1 1.2 1.3 1.4 1.5 1.6 1.7"));
    }

    @Test
    public void valueDialogsTakeOddValuesWithoutFailing() throws Exception {
        // a bool option whose values column the user cut to one entry keeps its value
        JTable jt = (JTable) find(po.getContentPane(), JTable.class);
        // Cuts row 5's list of allowed values down to the single entry Automatic.
        table.setValueAt("Automatic", 5, 3);
        jt.editCellAt(5, 2);
        MenuModelBool mmb = new MenuModelBool(new JFrame(), true);
        mmb.setOptions(jt, opXML);
        assertEquals("Automatic", mmb.getTheCurrentValue());
        // With only one value, and it already current, the dialog stays hidden.
        mmb.setOptions("Rod Validation", 1, "Automatic", "Automatic", "");
        assertFalse(mmb.isShowing());

        // a range with 2 decimals and a prefix: Enter in the field reads the text as shown
        OptionsXML price = (OptionsXML) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {OptionsXML.class},
                (p, m, a) -> m.getName().equals("getDOMValues") ? "0,5000" : m.getName().equals("getDOMFormat") ? "2,$" : "1234");
        // The proxy answers getDOMValues with 0,5000, getDOMFormat with 2,$ and every other call
        // with 1234.
        MenuModelRange mmr = new MenuModelRange(new JFrame(), true);
        mmr.setOptions(new JTable(), price);
        JTextField field = (JTextField) find(mmr.getContentPane(), JTextField.class);
        // 1234 with two decimals is 12.34, shown with the $ prefix.
        assertEquals("$12.34", field.getText());
        field.setText("$15.5");
        field.postActionEvent();
        // $15.5 typed back is read as 15.50 and stored without the point, as 1550.
        assertEquals("1550", mmr.getTheValue());
    }

    @Test
    public void withNoDocumentTheWindowLoadsTheDefaultFile() throws Exception {
        File f = new File(ProgramOptionsXML.DEFAULT_OPTIONS_FILE);
        // Skipped if a file already sits at the default path, so a real one is never overwritten
        // or deleted.
        Assume.assumeFalse(f.exists());
        Files.copy(new File("data/RodDNAProgramOptions.xml").toPath(), f.toPath());
        try {
            // A null document makes the window load the default file; its row count must match the
            // copy's option count.
            ProgramOptions p = new ProgramOptions(MainWindowTest.bareRodDNA(), null, null);
            assertEquals(opXML.getNumberOfOptions(), ((JTable) find(p.getContentPane(), JTable.class)).getRowCount());
        } finally {
            f.delete();
        }
    }

    /** Saved where the default charset is not UTF-8 (a child JVM), a value with an accent reloads. */
    @Test
    public void anAccentSurvivesASaveUnderAnotherCharset() throws Exception {
        File log = File.createTempFile("latin1", ".log");
        // The child runs the Latin1 class through JUnitCore on the same classpath with
        // file.encoding set to ISO-8859-1. Its combined output goes to the log, which becomes the
        // failure message if the exit code is not 0.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dfile.encoding=ISO-8859-1", "-cp", System.getProperty("java.class.path"),
                "org.junit.runner.JUnitCore", Latin1.class.getName()).redirectErrorStream(true).redirectOutput(log).start();
        assertEquals(new String(Files.readAllBytes(log.toPath())), 0, p.waitFor());
    }

    /**
     * Meant for the child JVM: it stores É in option 12, saves, and reloads from disk to check
     * that writing and reading agree on the charset.
     */
    public static class Latin1 {
        @Test
        public void saveAndReload() throws Exception {
            File f = File.createTempFile("options", ".xml");
            Files.copy(new File("data/RodDNAProgramOptions.xml").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            ProgramOptionsXML x = new ProgramOptionsXML(f.getPath(), null);
            x.setDOMCurrentValue(12, "J\u00c9R");
            assertTrue(x.SaveProgramOptionsXML(f));
            assertEquals("J\u00c9R", new ProgramOptionsXML(f.getPath(), null).getDOMCurrentValue(12));
        }
    }
}
