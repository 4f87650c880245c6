package com.dranetor.RodDNA.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dranetor.RodDNA.util.MainWindowTest;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Settings > Program Options: edits of the current values are validated, then stored.
 */
public class ProgramOptionsTest {

    private ProgramOptionsXML opXML;
    private ProgramOptions po;
    private TableModel table;

    @Before
    public void setUp() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File f = File.createTempFile("options", ".xml");
        Files.copy(new File("data/RodDNAProgramOptions.xml").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        opXML = new ProgramOptionsXML(f.getPath(), null);
        po = new ProgramOptions(MainWindowTest.bareRodDNA(), opXML, null);
        table = ((JTable) find(po.getContentPane(), JTable.class)).getModel();
    }

    static Component find(Container c, Class<?> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) return k;
            if (k instanceof Container && find((Container) k, type) != null) return find((Container) k, type);
        }
        return null;
    }

    /** Edits a current value as the value editor does; returns the message of a refusal, or null. */
    private String edit(final int row, String value) throws Exception {
        final String[] message = {null};
        Thread closer = new Thread() {
            public void run() {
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
        closer.interrupt();
        closer.join();
        return message[0];
    }

    @Test
    public void editStoresValidValue() throws Exception {
        assertNull(edit(10, " yy###fipz1hz2 "));
        assertEquals("YY###FIPZ1HZ2", opXML.getDOMCurrentValue(10));
        assertTrue(po.isEdited);
        // the shipped values pass their own checks
        for (int row : new int[] {13, 14, 15}) assertNull(edit(row, opXML.getDOMCurrentValue(row)));
    }

    @Test
    public void refusedValuesAreNotStored() throws Exception {
        String lines = opXML.getDOMCurrentValue(13);
        assertEquals("Invalid line weight values!", edit(13, "1 2 3 4 5 6 7 8 9 10 11 12 2"));
        assertEquals("Invalid number of line weight values!", edit(13, "1 2 3"));
        assertEquals(lines, opXML.getDOMCurrentValue(13));
        String ferrules = opXML.getDOMCurrentValue(15);
        assertEquals("Invalid ferrule weight values!", edit(15, ".2 .1 .3 .4 .5 .6 .7 .8 .9 1 1.1 1.2 1.3 1.4 1.5 1.6 1.7"));
        assertEquals(ferrules, opXML.getDOMCurrentValue(15));
        assertEquals("Invalid Mask Chracter - \"Q\"", edit(10, "YYQ"));
        assertEquals("YY###FIPZ1", opXML.getDOMCurrentValue(10));
        assertTrue(!po.isEdited);
    }

    @Test
    public void nonNumericWeightsAreRefused() throws Exception {
        String lines = opXML.getDOMCurrentValue(13);
        assertEquals("Invalid line weight values!", edit(13, "x587 2 3 4 5 6 7 8 9 10 11 12 13"));
        assertEquals(lines, opXML.getDOMCurrentValue(13));
        assertEquals("Invalid ferrule weight values!", edit(14, ".1 x .3 .4 .5 .6 .7 .8 .9 1 1.1 1.2 1.3 1.4 1.5 1.6 1.7"));
    }
}
