/*
 * Drives the Vendors window through its menus, opened from one RodDNA main window built once for
 * the class in a folder holding the program's data. The test thread reaches Swing in two ways:
 * onEDT waits for its task, and later returns at once. later is used whenever a click opens a
 * modal box, which answer and choose then find through Window.getWindows and press. flush waits
 * until the queued events have run, menu items are found by their text, and components are found
 * by a depth-first search.
 */
package com.dranetor.RodDNA.vendors;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.rmi.RodDNARMIServerInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.swing.*;
import javax.swing.table.JTableHeader;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Vendors window's jobs, opened from the RodDNA window as a user does.
 * Runs in a working folder holding a copy of the program's data (as start.sh lays it out).
 */
public class VendorsDialogTest {

    /**
     * Set once by startRodDNA; open clicks this window's menu to reach each module window.
     */
    public static RodDNA rodDNA;

    @BeforeClass
    public static void startRodDNA() throws Exception {
        // Skips the whole class unless RodDNAProgramOptions.xml is in the working folder.
        assumeTrue("the program's data (001_RodDNA/data) must be in the working folder",
                new File("RodDNAProgramOptions.xml").exists());
        // A registered operator, network off: RodDNA starts without prompts
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream("RodDNANetwork.rdn"))) {
            // Overwrites RodDNANetwork.rdn in the working folder with gzip-compressed UTF-8 XML
            // naming the user tester.
            out.write(("<network module=\"Network\" version=\"1.0\"><username>tester</username><expertise/>"
                    + "<state/><country/><servers>localhost</servers></network>").getBytes("UTF-8"));
        }
        // Built on the event thread; invokeAndWait returns only once the constructor has finished
        // and the field is set.
        SwingUtilities.invokeAndWait(() -> rodDNA = new RodDNA());
    }

    /**
     * The timeout turns a modal box that nothing answers into a failure rather than a hang.
     */
    @Test(timeout = 60000)
    public void opensTheOptionFileOrAChosenOneAndCancelCloses() throws Exception {
        VendorsDialog d = open();
        assertEquals("File \"RodDNAVendors.rdv\" Loaded", info(d));
        close(d);

        // Option 1 holds the vendors file's path. Moving that file away makes the next open show a
        // chooser, and the finally block moves it back even when a check fails.
        File f = new File(d.opXML.getDOMCurrentValue(1)), away = new File("away.rdv");
        assertTrue(f.renameTo(away));
        try {
            later(() -> item(rodDNA, "Vendors").doClick());
            assertEquals("Load Vendors File", choose(null));
            flush();
            for (Window w : Window.getWindows())
                assertFalse(w instanceof VendorsDialog && w.isShowing());
        } finally {
            away.renameTo(f);
        }
    }

    @Test(timeout = 60000)
    public void saveAsAsksBeforeOverwritingAndLoadReadsItBack() throws Exception {
        VendorsDialog d = open();
        JTable t = rows(d, "Acm\u00e9");
        File f = File.createTempFile("shop", ".rdv");

        later(() -> item(d, "Save As").doClick());
        choose(f);
        // createTempFile has already made f, so Save As finds an existing file and asks; Cancel
        // must leave it empty.
        assertEquals("Click OK to Overwrite Existing File", answer("CANCEL"));
        assertEquals(0, f.length());

        later(() -> item(d, "Save As").doClick());
        choose(f);
        answer("OK");
        flush();
        // Column 1 holds the vendor name; a fresh VendorsXML reading the file shows the accented
        // name was written.
        VendorsXML saved = new VendorsXML(f.getPath(), d.report);
        assertEquals("Acm\u00e9", saved.getDOMValue(0, 1));

        // Append leaves an unsaved row, so Load asks a question before its chooser. Ending with
        // one row shows the file's content replaced the appended row.
        onEDT(() -> item(d, "Append").doClick());
        later(() -> item(d, "Load").doClick());
        answer("NO");
        choose(f);
        flush();
        assertEquals(1, t.getRowCount());
        close(d);
    }

    @Test(timeout = 60000)
    public void exitAndTheCloseBoxAskToSaveEdits() throws Exception {
        VendorsDialog d = open();
        onEDT(() -> item(d, "Append").doClick());
        later(() -> item(d, "Exit").doClick());
        assertEquals("Click Yes to Save Vendor Edits", answer("NO"));
        flush();
        assertFalse(d.isDisplayable());

        VendorsDialog d2 = open();
        onEDT(() -> item(d2, "Append").doClick());
        // WINDOW_CLOSING sent straight to the window acts as the title bar's close box.
        later(() -> d2.dispatchEvent(new WindowEvent(d2, WindowEvent.WINDOW_CLOSING)));
        assertEquals("Click Yes to Save Vendor Edits", answer("NO"));
        flush();
        assertFalse(d2.isDisplayable());
    }

    @Test(timeout = 60000)
    public void editsRowsAndPastesIntoAnotherVendorsWindow() throws Exception {
        // open skips windows already named seen, so the second call returns the second Vendors
        // window.
        VendorsDialog d = open(), d2 = open();
        JTable t = rows(d, "A", "B"), t2 = rows(d2, "X");
        click(d, t, 0, "Copy");
        click(d2, t2, 0, "Paste");
        assertEquals("A", t2.getValueAt(0, 1));

        // Insert at row 1 adds an empty row there; Delete on it brings B back to index 1.
        click(d, t, 1, "Insert");
        assertEquals(3, t.getRowCount());
        assertEquals("", t.getValueAt(1, 1));
        click(d, t, 1, "Delete");
        assertEquals("B", t.getValueAt(1, 1));
        click(d, t, 0, "Clear");
        assertEquals("", t.getValueAt(0, 1));
        close(d);
        close(d2);
    }

    @Test(timeout = 60000)
    public void tableStoresSortsValidatesAndLinks() throws Exception {
        VendorsDialog d = open();
        JTable t = rows(d, "Zeta", "Alpha", "Alpha");
        // Column 5 edits through a combo box whose items are option 7's comma-separated list.
        JComboBox states = (JComboBox) ((DefaultCellEditor) t.getColumnModel().getColumn(5).getCellEditor()).getComponent();
        assertEquals(d.opXML.getDOMCurrentValue(7).split(",").length, states.getItemCount());
        onEDT(() -> {
            t.setValueAt("CA", 0, 5);
            t.setValueAt("TX", 1, 5);
            t.setValueAt("AK", 2, 5);
            // Column 11 takes one item at a time, and each new one is appended to column 12's
            // list, joined by a comma and a space.
            t.setValueAt("a_source", 0, 11);
            t.setValueAt("b_source", 0, 11);
            t.setValueAt("https://example.test/acme", 0, 10);
        });
        // A table edit reaches memx at once, at the same column index.
        assertEquals("CA", d.memx.getDOMValue(0, 5));
        assertEquals("a_source, b_source", t.getValueAt(0, 12));

        // Name then (ctrl-click) State: Alpha/AK, Alpha/TX, Zeta/CA
        headerClick(t, 1, 0);
        // The Name click sorts by name, and the ctrl-click adds State as the second key, so the
        // two Alpha rows order as AK, then TX.
        headerClick(t, 5, InputEvent.CTRL_DOWN_MASK);
        assertEquals("AK", t.getValueAt(0, 5));
        // Saving the sort state rewrites memx in the view's order: AK moves to row 0 and Zeta to
        // row 2.
        onEDT(() -> item(d, "Save current sort state").doClick());
        assertEquals("AK", d.memx.getDOMValue(0, 5));
        assertEquals("Zeta", d.memx.getDOMValue(2, 1));

        onEDT(() -> t.setRowSelectionInterval(2, 2));
        // The double click in column 0 puts a check result in the info field. It reads valid
        // although two rows share the name Alpha; only Save reports the duplicate.
        onEDT(() -> tableClick(t, 2, 0, 2, 0, MouseEvent.BUTTON1));
        assertEquals("Vendor data is valid!", info(d));
        later(() -> item(d, "Save").doClick());
        assertTrue(answer("OK").contains("\"Duplicate\""));

        // Right-click the URL runs option 9's command with the clicked cell's URL, a Notes cell selected
        String browser = d.opXML.getDOMCurrentValue(9);
        // java.io.File collapses the doubled slash, so this names the folder that mkdir -p makes
        // from the URL inside the working folder.
        File site = new File("https:/example.test/acme");
        // With mkdir -p as option 9's command, running it leaves a folder to look for. The finally
        // block restores the command and deletes the folder chain up to https:.
        d.opXML.setDOMCurrentValue(9, "mkdir -p");
        try {
            // The selection sits on row 0's Notes cell, while the right click hits row 2, where
            // Zeta and its URL are after the sort. The command must therefore take the clicked
            // cell's URL.
            onEDT(() -> t.changeSelection(0, 13, false, false));
            onEDT(() -> tableClick(t, 2, 10, 1, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3));
            // The folder can appear after the click returns, so it is polled for about five
            // seconds.
            for (int i = 0; i < 50 && !site.isDirectory(); i++)
                Thread.sleep(100);
            assertTrue(site.isDirectory());
        } finally {
            d.opXML.setDOMCurrentValue(9, browser);
            for (File k = site; k != null; k = k.getParentFile())
                k.delete();
        }
        close(d);
    }

    @Test(timeout = 60000)
    public void savesToAndLoadsFromTheNetwork() throws Exception {
        Map<String, String> store = new HashMap<>();
        // A dynamic proxy serves as the server and keeps XML in a map under user/slot keys.
        // updateXMLStorage stores and returns true only for a new key, getXMLShareList returns its
        // first argument alone, and any other call reads the map.
        rodDNA.setTheServerObject((RodDNARMIServerInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {RodDNARMIServerInterface.class}, (p, m, a) -> {
                    if (m.getName().equals("updateXMLStorage"))
                        return store.put(a[0] + "/" + a[1], (String) a[2]) == null;
                    if (m.getName().equals("getXMLShareList"))
                        return new Object[] {a[0]};
                    return store.get(a[0] + "/" + a[1]);
                }));
        onEDT(() -> rodDNA.jMenuItemProfile.setEnabled(true));
        try {
            VendorsDialog d = open();
            JTable t = rows(d, "Net");
            later(() -> item(d, "Save To Network").doClick());
            answer("Yes");
            flush();
            // The save lands under the user's name and slot 1.
            assertTrue(store.get(rodDNA.getUserName() + "/1").contains("<name>Net</name>"));

            onEDT(() -> item(d, "Append").doClick());
            later(() -> item(d, "Load From Network").doClick());
            answer("NO");
            answer("OK");
            flush();
            assertEquals(1, t.getRowCount());
            close(d);
        } finally {
            onEDT(() -> rodDNA.jMenuItemProfile.setEnabled(false));
            rodDNA.setTheServerObject(null);
        }
    }

    @Test(timeout = 60000)
    public void printsTheSelectedVendorsWithLongValues() throws Exception {
        VendorsDialog d = open();
        JTable t = rows(d, "Acme");
        // A long Notes value; word29 is its last word, so finding it in the print file shows the
        // value was not cut off.
        StringBuilder notes = new StringBuilder();
        for (int i = 0; i < 30; i++)
            notes.append("word").append(i).append(", ");
        onEDT(() -> t.setValueAt(notes.toString().trim(), 0, 13));
        // Files stamped up to one second before this point still count as this report's output.
        long start = System.currentTimeMillis() - 1000;

        onEDT(() -> t.setRowSelectionInterval(0, 0));
        later(() -> item(d, "Report").doClick());
        // Report brings up either the print dialog or a no-printer message. Either one is
        // dismissed, and the text file Report left in the temp folder is then read.
        cancelPrintDialog();
        String printed = new String(Files.readAllBytes(newestPrintFile(start).toPath()));
        for (String line : printed.split("\n"))
            assertTrue(line, line.matches("[hHtl].*"));
        assertTrue(printed.contains("Acme"));
        assertTrue(printed.contains("word29"));
        close(d);
    }

    /**
     * Appending clears the selection, and with no row selected Delete must be off.
     */
    @Test(timeout = 60000)
    public void anEmptySelectionSelectsNothing() throws Exception {
        VendorsDialog d = open();
        JTable t = rows(d, "A", "B");
        click(d, t, 1, "Append");
        assertEquals(-1, t.getSelectedRow());
        assertFalse(item(d, "Delete").isEnabled());
        close(d);
    }

    @Test(timeout = 60000)
    public void aRefusedSaveKeepsTheWindowAndTheEdits() throws Exception {
        // Two rows named Same make each save fail with the Duplicate message. Exit and the close
        // box each ask to save, and YES tries to save. The window must stay open with its edits
        // still flagged.
        VendorsDialog d = open();
        rows(d, "Same", "Same");
        later(() -> item(d, "Exit").doClick());
        answer("YES");
        assertTrue(answer("OK").contains("\"Duplicate\""));
        later(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        answer("YES");
        answer("OK");
        flush();
        assertTrue(d.isDisplayable() && d.isEdited);
        close(d);
    }

    @Test(timeout = 60000)
    public void itemsToAddCompareWholeEntries() throws Exception {
        VendorsDialog d = open();
        JTable t = rows(d, "Acme");
        // finish_source is contained in the first item's text yet is still added, so items are
        // compared as whole entries; the exact repeat is not added again.
        onEDT(() -> {
            t.setValueAt("thread_finish_source", 0, 11);
            t.setValueAt("finish_source", 0, 11);
            t.setValueAt("finish_source", 0, 11);
        });
        assertEquals("thread_finish_source, finish_source", t.getValueAt(0, 12));
        close(d);
    }

    // ---- helpers: drive the windows as a user does

    static VendorsDialog open() throws Exception {
        return open("Vendors", VendorsDialog.class);
    }

    /** Open a module window from the RodDNA window's menu item. */
    public static <T extends Window> T open(String menuItem, Class<T> type) throws Exception {
        // Clicked through later, because a menu item can open a modal chooser before its window
        // shows. Polls for about ten seconds, naming each returned window seen so that a later
        // call finds only a newer one.
        later(() -> item(rodDNA, menuItem).doClick());
        for (int i = 0; i < 100; i++) {
            flush();
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && !"seen".equals(w.getName())) {
                    w.setName("seen");
                    return type.cast(w);
                }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + menuItem + " window");
    }

    static void close(VendorsDialog d) throws Exception {
        // Clearing the edited flag lets Exit close without asking, so onEDT can wait on it.
        d.isEdited = false;
        onEDT(() -> item(d, "Exit").doClick());
    }

    /** Append a row per name and type the names in. */
    public static JTable rows(JFrame d, String... names) throws Exception {
        // base is the current row count, so each name goes into column 1 of a freshly appended
        // row.
        JTable t = find(d.getContentPane(), JTable.class);
        int base = t.getRowCount();
        for (int i = 0; i < names.length; i++) {
            final int row = base + i;
            onEDT(() -> item(d, "Append").doClick());
            onEDT(() -> t.setValueAt(names[row - base], row, 1));
        }
        return t;
    }

    public static void click(JFrame d, JTable t, int row, String menuItem) throws Exception {
        // Menu commands act on the selected row, so the row is selected first.
        onEDT(() -> t.setRowSelectionInterval(row, row));
        onEDT(() -> item(d, menuItem).doClick());
    }

    public static void headerClick(JTable t, int col, int modifiers) throws Exception {
        onEDT(() -> {
            JTableHeader h = t.getTableHeader();
            // Clicks the header at the column's centre, 5 pixels down, with the given modifiers.
            int x = (int) h.getHeaderRect(col).getCenterX();
            h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, modifiers, x, 5, 1, false));
        });
    }

    public static void tableClick(JTable t, int row, int col, int count, int modifiers, int button) {
        // Clicks 2 pixels inside the cell's top-left corner with the given count, modifiers and
        // button. It dispatches directly, so callers run it on the event thread.
        java.awt.Rectangle r = t.getCellRect(row, col, true);
        t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, modifiers, r.x + 2, r.y + 2, count, false, button));
    }

    public static String info(JFrame d) {
        // The first text field in the content pane is the window's info line.
        return find(d.getContentPane(), JTextField.class).getText();
    }

    /**
     * Searches only the direct items of each top-level menu, so items in submenus are not found.
     * getItem gives null for separators, hence the null check.
     */
    public static JMenuItem item(JFrame f, String text) {
        for (int i = 0; i < f.getJMenuBar().getMenuCount(); i++) {
            JMenu m = f.getJMenuBar().getMenu(i);
            for (int j = 0; j < m.getItemCount(); j++)
                if (m.getItem(j) != null && text.equals(m.getItem(j).getText()))
                    return m.getItem(j);
        }
        throw new AssertionError("no menu item " + text);
    }

    /** The showing dialog that holds a component of the given type. */
    public static JDialog dialog(int tenths, Class<?> holding) throws Exception {
        // Polls every 100 ms for up to tenths tries and returns null when no showing dialog holds
        // the type.
        for (int i = 0; i < tenths; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && find((JDialog) w, holding) != null) {
                    Thread.sleep(100);             // a dialog hidden before its modal loop starts never returns
                    return (JDialog) w;
                }
            Thread.sleep(100);
        }
        return null;
    }

    /** Press a button of the message box shown; returns its message. */
    public static String answer(String button) throws Exception {
        // Waits about ten seconds for a box holding a JOptionPane. The button text is matched
        // ignoring case, and String.valueOf turns the message object into text.
        JDialog d = dialog(100, JOptionPane.class);
        JOptionPane p = find(d, JOptionPane.class);
        onEDT(() -> find(d, AbstractButton.class, button).doClick());
        return String.valueOf(p.getMessage());
    }

    /** Pick a file in the chooser shown (null cancels); returns its title. */
    public static String choose(File f) throws Exception {
        // The title read afterwards tells which chooser was shown.
        JDialog d = dialog(100, JFileChooser.class);
        JFileChooser c = find(d, JFileChooser.class);
        onEDT(() -> {
            if (f == null)
                c.cancelSelection();
            else {
                c.setSelectedFile(f);
                c.approveSelection();
            }
        });
        return d.getTitle();
    }

    /** The Java print dialog shows where a printer exists, else its "No print service found." */
    static void cancelPrintDialog() throws Exception {
        JDialog d = dialog(30, JComponent.class);
        // A tabbed pane marks the print dialog, which is closed with Cancel; otherwise the box is
        // the no-printer message, closed with OK. When no dialog shows within three seconds, only
        // flush runs.
        if (d != null)
            onEDT(() -> find(d, AbstractButton.class, find(d, JTabbedPane.class) != null ? "Cancel" : "OK").doClick());
        flush();
    }

    /**
     * Picks the most recently modified file in java.io.tmpdir whose name starts with ven and that
     * is no older than since; the check fails when there is none.
     */
    static File newestPrintFile(long since) {
        File newest = null;
        for (File f : new File(System.getProperty("java.io.tmpdir")).listFiles())
            if (f.getName().startsWith("ven") && f.lastModified() >= since
                    && (newest == null || f.lastModified() > newest.lastModified()))
                newest = f;
        assertNotNull("no print file", newest);
        return newest;
    }

    public static <T> T find(Container c, Class<T> type) {
        return find(c, type, null);
    }

    public static <T> T find(Container c, Class<T> type, String text) {
        for (Component k : c.getComponents()) {
            // A text argument suits only button types, because a match is cast to AbstractButton
            // to compare its text ignoring case.
            if (type.isInstance(k) && (text == null || text.equalsIgnoreCase(((AbstractButton) k).getText())))
                return type.cast(k);
            if (k instanceof Container) {
                // Depth-first: a nested match is returned before later siblings are searched, and
                // null comes back when nothing matches.
                T t = find((Container) k, type, text);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    public static void onEDT(Runnable r) throws Exception {
        // Blocks until the task has run. An error thrown inside, such as a failed assertion, comes
        // back wrapped in an InvocationTargetException and fails the test.
        SwingUtilities.invokeAndWait(r);
    }

    public static void later(Runnable r) {
        // Returns at once, so a click that opens a modal box leaves the test thread free to answer
        // that box.
        SwingUtilities.invokeLater(r);
    }

    public static void flush() throws Exception {
        // An empty task on the event queue: once it has run, every event queued before it has been
        // handled.
        onEDT(() -> { });
    }
}
