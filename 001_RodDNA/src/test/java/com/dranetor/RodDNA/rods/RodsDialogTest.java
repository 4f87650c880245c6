/*
 * Drives the Rods window through the main RodDNA window's menus, with helpers from
 * VendorsDialogTest. onEDT runs a step on the event thread, and later queues a step that may open
 * a modal dialog, which answer, choose or info then handle. Each test opens a fresh window with
 * open(), most add a rod with withNewRod(), and close() clears isEdited so Exit goes without
 * asking. Tests that change an option restore it in a finally block. The 60-second timeouts turn a
 * dialog left open into a failure instead of a hang.
 */
package com.dranetor.RodDNA.rods;

import static com.dranetor.RodDNA.vendors.VendorsDialogTest.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Rods window's jobs, opened from the RodDNA window as a user does. Runs in a working folder
 * (VendorsWorkFolderTest runs it there) with the helpers of VendorsDialogTest.
 */
public class RodsDialogTest {

    @BeforeClass
    public static void start() throws Exception {
        // Starts the main window once; every test opens its Rods window from it.
        startRodDNA();
    }

    @Test(timeout = 60000)
    public void invalidEditsKeepTheWindowAndStopTheLoads() throws Exception {
        RodsDialog d = open();
        withNewRod(d);                                      // a rod without a serial number
        // Queued with later because Exit brings up modal dialogs that answer() then replies to.
        later(() -> item(d, "Exit").doClick());
        assertEquals("Click Yes to Save Rod Edits", answer("YES"));
        // YES tries to save, validation refuses the empty serial, and the window stays open.
        assertTrue(answer("OK").endsWith("\"Empty\"; Correct and try again."));
        flush();
        assertTrue(d.isShowing());
        // Closing through the window's close button takes the same save-and-validate path.
        later(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        answer("YES");
        answer("OK");
        flush();
        assertTrue(d.isShowing() && d.isEdited);

        later(() -> item(d, "Load").doClick());
        answer("YES");
        answer("OK");
        flush();
        // A Load after a refused save must not go on to the file chooser.
        assertNull(dialog(1, JFileChooser.class));
        // The profile menu item is turned on for this block only and switched off in finally, even
        // if an assertion fails.
        onEDT(() -> rodDNA.jMenuItemProfile.setEnabled(true));
        try {
            later(() -> item(d, "Load From Network").doClick());
            answer("YES");
            answer("OK");
            flush();
            assertNull(dialog(1, JOptionPane.class));        // no "Load your last saved Rod data?"
        } finally {
            onEDT(() -> rodDNA.jMenuItemProfile.setEnabled(false));
        }
        assertTrue(d.isEdited);
        close(d);
    }

    @Test(timeout = 60000)
    public void aSaveThatDidNotHappenKeepsTheWindowAndTheEdits() throws Exception {
        RodsDialog d = open();
        JTable t = withNewRod(d);
        onEDT(() -> {
            // Table columns are the index constants less one.
            t.setValueAt("8/64", 0, RodsDialog.FERRULE1_SIZE_INDEX - 1);
            t.setValueAt("", 0, 1);                         // a valid rod with a generated serial
        });
        later(() -> item(d, "Exit").doClick());
        answer("YES");
        // Cancelling the Save Rods File chooser must keep both the window and its edits.
        assertEquals("Save Rods File", choose(null));
        flush();
        assertTrue(d.isShowing() && d.isEdited);
        assertEquals("File Save Cancelled", info(d));
        close(d);
    }

    @Test(timeout = 60000)
    public void deselectingTheLastRowSelectsNothing() throws Exception {
        RodsDialog d = open();
        JTable t = withNewRod(d);
        onEDT(() -> {
            t.changeSelection(0, 0, false, false);
            t.changeSelection(0, 0, true, false);           // a control-click takes it off again
        });
        // With no row selected, Delete must be disabled.
        assertFalse(item(d, "Delete").isEnabled());
        close(d);
    }

    @Test(timeout = 60000)
    public void rightClickOpensTheClickedCellsVendor() throws Exception {
        RodsDialog d = open();
        JTable t = withNewRod(d);
        withNewRod(d);
        int col = RodsDialog.ROD_ADHESIVE_SOURCE_INDEX - 1;
        // Option 9 is swapped for echo while the click runs and restored in finally.
        String browser = d.opXML.getDOMCurrentValue(9);
        d.opXML.setDOMCurrentValue(9, "echo");
        try {
            onEDT(() -> {
                for (int i = 0; i < 2; i++) {
                    // Makes two vendors with URLs and sets each rod's adhesive source to one of
                    // them.
                    d.venXML.AddVendorsRowXML(d.opXML, i);
                    d.venXML.setDOMValue(i, 1, "Vendor" + i);
                    d.venXML.setDOMValue(i, 10, "http://vendor" + i + ".test");
                    t.setValueAt("Vendor" + i, i, col);
                }
                t.changeSelection(0, col, false, false);
                // Row 0 is selected but the right-click lands on row 1, and the log must show
                // vendor1's URL: the clicked cell decides, not the selection.
                tableClick(t, 1, col, 1, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
            });
        } finally {
            d.opXML.setDOMCurrentValue(9, browser);
        }
        assertTrue(find(rodDNA.getContentPane(), JTextArea.class).getText().endsWith("] Linking to Vendor's URL \"http://vendor1.test\"...\n"));
        close(d);
    }

    @Test(timeout = 60000)
    public void onlyADoubleClickOnTheIdValidatesTheRod() throws Exception {
        RodsDialog d = open();
        JTable t = withNewRod(d);
        onEDT(() -> t.setRowSelectionInterval(0, 0));
        // A double-click on the status column must bring no message.
        later(() -> tableClick(t, 0, RodsDialog.CURRENT_STATUS_INDEX - 1, 2, 0, MouseEvent.BUTTON1));
        flush();
        assertNull(dialog(1, JOptionPane.class));
        // A double-click on column 0 validates the rod and reports the empty serial.
        later(() -> tableClick(t, 0, 0, 2, 0, MouseEvent.BUTTON1));
        assertTrue(answer("OK").contains("[ Serial # ] \"Empty\""));
        close(d);
    }

    @Test(timeout = 60000)
    public void serialChecksTakeTheLineSizeAsOneCharacter() throws Exception {
        RodsDialog d = open();
        JTable t = withNewRod(d);
        String mask = d.opXML.getDOMCurrentValue(10);
        // With the LH### mask, the line size 5 counts as one character: 5-001 is stored, while X
        // in 5X001 fails the H position.
        d.opXML.setDOMCurrentValue(10, "LH###");
        try {
            onEDT(() -> t.setValueAt("5-001", 0, 1));
            assertEquals("5-001", d.memx.getDOMValue(0, 1));
            later(() -> t.setValueAt("5X001", 0, 1));
            assertTrue(answer("OK").startsWith("Invalid Character (H)"));
        } finally {
            d.opXML.setDOMCurrentValue(10, mask);
        }
        close(d);
    }

    @Test(timeout = 60000)
    public void theShippedMaskGeneratesASerialItsCheckAccepts() throws Exception {
        RodsDialog d = open();
        JTable t = withNewRod(d);                             // two pieces by default
        onEDT(() -> {
            t.setValueAt("8/64", 0, RodsDialog.FERRULE1_SIZE_INDEX - 1);
            t.setValueAt("", 0, 1);
        });
        // A blank serial makes the window generate one; for this two-piece rod with an 8/64
        // ferrule it must end in 208.
        String serial = (String) d.memx.getDOMValue(0, 1);
        assertTrue(serial, serial.endsWith("208"));
        // Typed back by hand, the generated serial must pass the same check with no message.
        later(() -> t.setValueAt(serial, 0, 1));              // typed back by hand
        flush();
        assertNull(dialog(1, JOptionPane.class));
        close(d);
    }

    @Test(timeout = 60000)
    public void aMissingRodsFileAndACancelledChooserLeaveNoWindow() throws Exception {
        RodsDialog d = open();
        close(d);
        String rods = d.opXML.getDOMCurrentValue(0);
        // Option 0 names the rods file; a missing name makes Rods open the Load chooser, which is
        // cancelled, and the option is restored in finally.
        d.opXML.setDOMCurrentValue(0, "missing.rdr");
        try {
            later(() -> item(rodDNA, "Rods").doClick());
            assertEquals("Load Rods File", choose(null));
        } finally {
            d.opXML.setDOMCurrentValue(0, rods);
        }
        flush();
        // No RodsDialog may be left showing.
        for (Window w : Window.getWindows())
            assertFalse(w instanceof RodsDialog && w.isShowing());
    }

    /**
     * Takes the newest window to be the Rods dialog the menu item just opened; the cast fails if
     * it is not.
     */
    static RodsDialog open() throws Exception {
        onEDT(() -> item(rodDNA, "Rods").doClick());
        Window[] w = Window.getWindows();
        return (RodsDialog) w[w.length - 1];
    }

    /** The window's table with a new rod appended. */
    static JTable withNewRod(RodsDialog d) throws Exception {
        // Appends a rod row and returns the first JTable in the window.
        onEDT(() -> item(d, "Append").doClick());
        return find(d.getContentPane(), JTable.class);
    }

    static void close(RodsDialog d) throws Exception {
        // Clearing isEdited first lets Exit close without a save prompt.
        d.isEdited = false;
        onEDT(() -> item(d, "Exit").doClick());
    }
}
