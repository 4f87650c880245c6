/*
 * Tests the Guide Settings window by building it directly, with a bare RodDNA window, fresh
 * program options and one shared CutAndPaste, rather than through a menu. Most tests open a window
 * on a temporary copy of the shipped guides file, picked in the chooser. The event thread shows
 * the modal choosers and message boxes while the test thread answers them. Each test then checks
 * the table, the info line and the files written. The helpers find windows, menu items and buttons
 * by walking Swing's window and component trees. The help test runs main in a child JVM whose PATH
 * leads to a script that records the URLs opened.
 */
package com.dranetor.RodDNA.guides;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;
import static org.junit.Assume.assumeTrue;
import static javax.swing.SwingUtilities.invokeAndWait;
import static javax.swing.SwingUtilities.invokeLater;

import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.util.CutAndPaste;
import com.dranetor.RodDNA.util.MainWindowTest;
import com.dranetor.RodDNA.util.Reporting;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Settings > Guide Settings: the window as RodDNA opens it (new GuidesDialog(cutPasteGuides, this,
 * optionsXML, reporting).setVisible(true)). The module folder holds no RodDNAGuides.rdg, so each
 * window opens on a copy of the shipped data/RodDNAGuides.rdg picked in the chooser.
 */
public class GuidesDialogTest {

    /**
     * Absolute, so the path stays valid as the child JVM's working folder and as the base of the
     * help page's path.
     */
    static final File SHIPPED = new File("data", GuidesDialog.GUIDES_FILE_NAME).getAbsoluteFile();
    static RodDNA rodDNA;
    static Reporting reporting;
    static ProgramOptionsXML optionsXML;
    /**
     * One buffer for every window the tests open, which is what lets a row copied in one window
     * paste into another.
     */
    static CutAndPaste cutPasteGuides = new CutAndPaste();

    @BeforeClass
    public static void bareProgram() throws Exception {
        // Skips the whole class without a display, since the windows and modal dialogs must really
        // show.
        assumeFalse(GraphicsEnvironment.isHeadless());
        rodDNA = MainWindowTest.bareRodDNA();
        reporting = new Reporting(new JTextArea(), false);
        optionsXML = new ProgramOptionsXML(null, reporting);
    }

    @Test(timeout = 60000)
    public void opensTheGuidesFileOrAChosenOneAndCancelCloses() throws Exception {
        File here = new File(GuidesDialog.GUIDES_FILE_NAME);
        // Runs only where the working folder has no RodDNAGuides.rdg, so the first open has to
        // fall back to the chooser.
        assumeFalse(here.exists());
        // Queued with invokeLater, not invokeAndWait: opening blocks in a modal chooser, and the
        // test thread must stay free to answer it.
        invokeLater(GuidesDialogTest::openGuideSettings);
        assertEquals("Load Guides File", choose(null));
        flush();
        for (Window w : Window.getWindows())
            assertFalse(w instanceof GuidesDialog && w.isShowing());

        // With the default file copied in, the window opens on it without a chooser and shows its
        // 4 rows.
        Files.copy(SHIPPED.toPath(), here.toPath());
        try {
            invokeLater(GuidesDialogTest::openGuideSettings);
            GuidesDialog d = shown();
            assertEquals("File \"RodDNAGuides.rdg\" Loaded", info(d));
            assertEquals(4, table(d).getRowCount());
            close(d);
        } finally {
            // Deleted even on failure, so later runs still meet the no-default-file condition
            // above.
            here.delete();
        }
    }

    @Test(timeout = 60000)
    public void saveAsAsksBeforeOverwritingLoadReadsBackAndSaveWritesTheChosenFile() throws Exception {
        GuidesDialog d = open(copy());
        // createTempFile leaves an existing empty file, so Save As asks before overwriting. CANCEL
        // must leave it at 0 bytes.
        File f = File.createTempFile("shop", ".rdg");
        invokeLater(() -> item(d, "Save As").doClick());
        choose(f);
        assertEquals("Click OK to Overwrite Existing File", answer("CANCEL"));
        assertEquals(0, f.length());

        invokeLater(() -> item(d, "Save As").doClick());
        choose(f);
        answer("OK");
        flush();
        // Reading the written file with a separate GuidesXML shows that all 4 entries were saved.
        assertEquals(4, new GuidesXML(f.getPath(), reporting, false).getNumberOfEntries());

        // The appended row is unsaved, so Load first asks to save. NO drops the row, and loading f
        // gives back the 4 saved rows.
        invokeAndWait(() -> item(d, "Append").doClick());
        invokeLater(() -> item(d, "Load").doClick());
        assertEquals("Click Yes to Save Guide Edits", answer("NO"));
        choose(f);
        flush();
        assertEquals(4, table(d).getRowCount());

        // Save, too, shows the chooser and the overwrite question here. The file then holds the
        // appended 5th entry.
        invokeAndWait(() -> item(d, "Append").doClick());
        invokeLater(() -> item(d, "Save").doClick());
        assertEquals("Save Guides File", choose(f));
        answer("OK");
        flush();
        assertEquals("File \"" + f.getName() + "\" Saved", info(d));
        assertEquals(5, new GuidesXML(f.getPath(), reporting, false).getNumberOfEntries());
        close(d);
    }

    @Test(timeout = 60000)
    public void exitAndTheCloseBoxAskToSaveEditsAndAFailedSaveKeepsThem() throws Exception {
        File f = copy();
        GuidesDialog d = open(f);
        invokeAndWait(() -> item(d, "Append").doClick());
        invokeLater(() -> item(d, "Exit").doClick());
        assertEquals("Click Yes to Save Guide Edits", answer("YES"));
        // YES followed by a cancelled chooser leaves the save undone, so the window stays with its
        // 5 rows.
        choose(null);
        flush();
        assertTrue(d.isDisplayable());
        assertEquals(5, table(d).getRowCount());

        // The close box asks the same question. This time the save goes to f, the window closes,
        // and f has 5 entries.
        invokeLater(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        assertEquals("Click Yes to Save Guide Edits", answer("YES"));
        choose(f);
        answer("OK");
        flush();
        assertFalse(d.isDisplayable());
        assertEquals(5, new GuidesXML(f.getPath(), reporting, false).getNumberOfEntries());
    }

    @Test(timeout = 60000)
    public void editsRowsAndPastesIntoAnotherGuidesWindow() throws Exception {
        GuidesDialog d = open(copy()), d2 = open(copy());
        JTable t = table(d), t2 = table(d2);
        // Row 0 of d is copied onto row 3 of d2, bringing its size 72 and its column 2. After the
        // paste the buffer reports nothing to copy.
        select(t, 0, 0);
        invokeAndWait(() -> item(d, "Copy").doClick());
        select(t2, 3, 3);
        invokeAndWait(() -> item(d2, "Paste").doClick());
        assertEquals(72, t2.getValueAt(3, 1));
        assertEquals(t.getValueAt(0, 2), t2.getValueAt(3, 2));
        assertFalse(cutPasteGuides.isCopyAvailble());

        // Inserting at row 1 adds a row with size 0 and pushes the 84 row down to 2.
        select(t, 1, 1);
        invokeAndWait(() -> item(d, "Insert").doClick());
        assertEquals(0, t.getValueAt(1, 1));
        assertEquals(84, t.getValueAt(2, 1));
        // Deleting rows 1 and 2, the inserted row and the 84 row, leaves the 96 row at 1.
        // Appending then gives 5 − 2 + 1 = 4 rows, the new one with size 0.
        select(t, 1, 2);
        invokeAndWait(() -> item(d, "Delete").doClick());
        assertEquals(96, t.getValueAt(1, 1));
        invokeAndWait(() -> item(d, "Append").doClick());
        assertEquals(4, t.getRowCount());
        assertEquals(0, t.getValueAt(3, 1));
        close(d);
        close(d2);
    }

    @Test(timeout = 60000)
    public void rodSizeTakesOnlyAWholeNumberInRange() throws Exception {
        GuidesDialog d = open(copy());
        JTable t = table(d);
        // The edit runs as one event-thread block. 145 lies outside the accepted sizes, so
        // stopCellEditing refuses it and the editor stays open. 90 is accepted.
        invokeAndWait(() -> {
            t.editCellAt(0, 1);
            ((JTextField) t.getEditorComponent()).setText("145");
            assertFalse(t.getCellEditor().stopCellEditing());
            ((JTextField) t.getEditorComponent()).setText("90");
            assertTrue(t.getCellEditor().stopCellEditing());
        });
        // The accepted edit reaches memx as the Integer 90.
        assertEquals(90, d.memx.getDOMValue(0, 1));
        close(d);
    }

    @Test(timeout = 60000)
    public void theGuideReportFindsWhatWasSaved() throws Exception {
        File f = copy();
        GuidesDialog d = open(f);
        JTable t = table(d);
        invokeAndWait(() -> {
            // Row 1 becomes a 90 inch guide set with three positions and three sizes, each given
            // as a comma list.
            t.setValueAt(90, 1, 1);
            t.setValueAt("5, 11.5, 19", 1, 2);
            t.setValueAt("4/0, 3/0, 12mm", 1, 3);
        });
        invokeLater(() -> item(d, "Save").doClick());
        choose(f);
        answer("OK");
        flush();
        close(d);

        GuidesXML guides = new GuidesXML(f.getPath(), reporting, false);
        // The lookup for a 92 inch rod succeeds on the saved 90 row. The values are read 0-based:
        // position 1 is 11.5 and size 2 is 12mm, and index 3 lies past the three entries, so it is
        // null.
        assertTrue(guides.findGuidePositionsAndSpacings(92));
        assertEquals(11.5, guides.getPosition(1), 0);
        assertEquals("12mm", guides.getSize(2));
        assertNull(guides.getPosition(3));
    }

    /** Child JVM in data/ (the default file is there): Help > Contents, then On-Line Help. */
    public static void main(String[] args) throws Exception {
        bareProgram();
        invokeLater(GuidesDialogTest::openGuideSettings);
        GuidesDialog d = shown();
        invokeAndWait(() -> item(d, "Contents").doClick());
        invokeAndWait(() -> item(d, "On-Line Help (Latest Version)").doClick());
        // Exits explicitly, because the open windows would otherwise keep the child JVM alive and
        // waitFor would not return.
        System.exit(0);
    }

    @Test(timeout = 60000)
    public void helpOpensTheGuideSettingsSection() throws Exception {
        // Needs a Unix-style file system, since the opener is a shell script looked up on PATH.
        assumeTrue(File.separatorChar == '/');
        File dir = Files.createTempDirectory("opener").toFile(), urls = new File(dir, "urls");
        File xdgOpen = new File(dir, "xdg-open");
        // Writes an executable xdg-open script that appends its first argument to urls, so the
        // URLs the child opens can be read back.
        Files.write(xdgOpen.toPath(), ("#!/bin/sh\nprintf '%s\\n' \"$1\" >> '" + urls + "'\n").getBytes());
        xdgOpen.setExecutable(true);

        ProcessBuilder child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), GuidesDialogTest.class.getName());
        File log = new File(dir, "log");
        child.directory(SHIPPED.getParentFile()).redirectErrorStream(true).redirectOutput(log);
        // Puts dir first on PATH so the child finds this xdg-open before any other.
        child.environment().put("PATH", dir + ":" + System.getenv("PATH"));
        int exit = child.start().waitFor();
        // The child's combined output is the failure message when it does not exit with 0.
        assertEquals(new String(Files.readAllBytes(log.toPath())), 0, exit);
        List<String> opened = null;
        // The urls file may appear or fill only after the child has exited, so it is polled for up
        // to 100 × 100 ms until it holds two lines.
        for (int i = 0; i < 100 && (opened == null || opened.size() < 2); i++, Thread.sleep(100))
            opened = urls.exists() ? Files.readAllLines(urls.toPath()) : null;

        String page = SHIPPED.getParent() + "/help/RodDNA-v1.3.htm";
        // Both the local page under data/help and the web page must open at Guides_Settings, and
        // the local page must define that anchor.
        assertTrue(opened.toString(), opened.contains("file://" + page + "#Guides_Settings"));
        assertTrue(opened.toString(), opened.contains("http://www.help-host.example/RodDNA/RodDNA-v1.3.htm#Guides_Settings"));
        assertTrue(new String(Files.readAllBytes(new File(page).toPath())).contains("name=\"Guides_Settings\""));
    }

    // ---- helpers

    /** What the RodDNA window's Settings > Guide Settings does. */
    static void openGuideSettings() {
        // Callers queue this on the event thread with invokeLater, because opening may block in
        // the load chooser.
        new GuidesDialog(cutPasteGuides, rodDNA, optionsXML, reporting).setVisible(true);
    }

    static File copy() throws Exception {
        // A fresh temporary copy for each window, so tests that save never change the shipped
        // file. REPLACE_EXISTING is needed because createTempFile has already made the file.
        File f = File.createTempFile("guides", ".rdg");
        f.deleteOnExit();
        Files.copy(SHIPPED.toPath(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    /** Open the window and pick the file in the chooser it shows. */
    static GuidesDialog open(File f) throws Exception {
        invokeLater(GuidesDialogTest::openGuideSettings);
        // Answers the load chooser the new window shows first, then waits for the window itself.
        choose(f);
        return shown();
    }

    /** The Guides window that has just been shown. */
    static GuidesDialog shown() throws Exception {
        // Up to 100 tries, 100 ms apart. flush lets queued event-thread work finish before each
        // look.
        for (int tries = 0; tries < 100; tries++, Thread.sleep(100)) {
            flush();
            for (Window w : Window.getWindows())
                if (w instanceof GuidesDialog && w.isShowing() && w.getName().startsWith("frame")) {
                    w.setName("opened");
                    return (GuidesDialog) w;
                }
        }
        throw new AssertionError("no Guides window");
    }

    static void close(GuidesDialog d) throws Exception {
        // Clearing isEdited first lets Exit close without a save question.
        d.isEdited = false;
        invokeAndWait(() -> item(d, "Exit").doClick());
    }

    static JTable table(GuidesDialog d) {
        // The first JTable found depth-first in the content pane is the guides table.
        return (JTable) first(d.getContentPane(), JTable.class, null);
    }

    static String info(GuidesDialog d) {
        // The first JTextField in the content pane is the info line.
        return ((JTextField) first(d.getContentPane(), JTextField.class, null)).getText();
    }

    static void select(JTable t, int from, int to) throws Exception {
        invokeAndWait(() -> t.setRowSelectionInterval(from, to));
    }

    static JMenuItem item(JFrame f, String text) {
        // Searches only the items directly in each menu's popup; items of nested submenus are not
        // reached.
        for (MenuElement menu : f.getJMenuBar().getSubElements())
            for (MenuElement popup : menu.getSubElements())
                for (MenuElement k : popup.getSubElements())
                    if (((JMenuItem) k).getText().equals(text))
                        return (JMenuItem) k;
        throw new AssertionError("no menu item " + text);
    }

    /** The first showing dialog holding a component of the type. */
    static JDialog showing(Class<?> type) throws Exception {
        // Polls up to 100 × 100 ms for a showing JDialog that contains such a component.
        for (int tries = 0; tries < 100; tries++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && first((JDialog) w, type, null) != null)
                    return (JDialog) w;
        throw new AssertionError("no dialog with a " + type.getSimpleName());
    }

    /** Press a button of the message box shown; returns its message. */
    static String answer(String button) throws Exception {
        JOptionPane pane = (JOptionPane) first(showing(JOptionPane.class), JOptionPane.class, null);
        // The button is matched by its exact text, so callers pass the labels exactly as the box
        // shows them.
        invokeAndWait(() -> ((AbstractButton) first(pane, AbstractButton.class, button)).doClick());
        return String.valueOf(pane.getMessage());
    }

    /** Pick a file in the chooser shown (null cancels); returns its title. */
    static String choose(File f) throws Exception {
        JDialog dialog = showing(JFileChooser.class);
        JFileChooser chooser = (JFileChooser) first(dialog, JFileChooser.class, null);
        // The file is set and approved on the event thread. The title lets callers check which
        // chooser was shown.
        invokeAndWait(() -> {
            if (f == null) {
                chooser.cancelSelection();
            } else {
                chooser.setSelectedFile(f);
                chooser.approveSelection();
            }
        });
        return dialog.getTitle();
    }

    /** Depth first, the first component of the type (and button text, when given). */
    static Component first(Container in, Class<?> type, String text) {
        for (Component k : in.getComponents()) {
            // When text is given, the match is cast to AbstractButton to compare labels, so text
            // is only passed when looking for buttons.
            Component found = type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())) ? k
                    : k instanceof Container ? first((Container) k, type, text) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    static void flush() throws Exception {
        // An empty task run with invokeAndWait returns only after every event queued before it, so
        // earlier clicks and closings have finished.
        invokeAndWait(() -> { });
    }
}
