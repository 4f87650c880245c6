/*
 * Drives the Customers window the way a user does, through the RodDNA window's Customers menu
 * item, in one program started once for the class. Each test opens a window with open(), works its
 * menus, file chooser and message boxes with VendorsDialogTest's helpers, and checks the info
 * line, the table, the XML model or the files on disk. At the end, close() clears the edited flag
 * so Exit ends without a save prompt. Tests that move or overwrite RodDNACustomers.rdc put it back
 * in a finally block, because the other tests open that default file by name.
 */
package com.dranetor.RodDNA.customers;

import static com.dranetor.RodDNA.vendors.VendorsDialogTest.*;
import static org.junit.Assert.*;

import com.dranetor.RodDNA.rods.RodsDialog;
import com.dranetor.RodDNA.vendors.VendorsDialogTest;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Customers window's jobs, opened from the RodDNA window as a user does, in a working folder
 * holding a copy of the program's data (run by VendorsWorkFolderTest, with VendorsDialogTest's helpers).
 */
public class CustomersDialogTest {

    @BeforeClass
    public static void start() throws Exception {
        // Shares the program start with VendorsDialogTest, so these tests use the same RodDNA
        // window as the other module tests.
        startRodDNA();
    }

    @Test(timeout = 60000)
    public void opensTheOptionFileOrAChosenOneAndCancelCloses() throws Exception {
        CustomersDialog d = open();
        assertEquals("File \"RodDNACustomers.rdc\" Loaded", info(d));
        close(d);

        // Option 2 holds the default customers file's path. Renaming that file away makes the next
        // Customers click show the chooser instead, where the moved file is then picked.
        File f = new File(d.opXML.getDOMCurrentValue(2)), away = new File("away.rdc");
        assertTrue(f.renameTo(away));
        try {
            later(() -> item(rodDNA, "Customers").doClick());
            choose(away);
            flush();
            // The first window was closed, so the only CustomersDialog still showing should be the
            // one opened on away.rdc.
            CustomersDialog picked = null;
            for (Window w : Window.getWindows())
                if (w instanceof CustomersDialog && w.isShowing())
                    picked = (CustomersDialog) w;
            assertEquals("File \"away.rdc\" Loaded", info(close(picked)));

            // With no default file and the chooser cancelled, no Customers window may be left
            // showing.
            later(() -> item(rodDNA, "Customers").doClick());
            assertEquals("Load Customers File", choose(null));
            flush();
            for (Window w : Window.getWindows())
                assertFalse(w instanceof CustomersDialog && w.isShowing());
        } finally {
            // Restores the default file even when an assertion fails, since later tests load it by
            // name.
            away.renameTo(f);
        }
    }

    @Test(timeout = 60000)
    public void saveAsAddsTheEndingSaveAsksBeforeOverwritingAndLoadReadsItBack() throws Exception {
        CustomersDialog d = open();
        JTable t = rows(d, "Walton");
        File shop = new File("shop.rdc").getAbsoluteFile();
        later(() -> item(d, "Save As").doClick());
        // The name is chosen without its ending, yet the file is expected as shop.rdc, so Save As
        // adds .rdc itself.
        assertEquals("Save Customers File", choose(new File("shop").getAbsoluteFile()));
        flush();
        assertEquals("File \"shop.rdc\" Saved", info(d));
        // Reads the written file back with a separate CustomersXML; row 0, column 1 must hold the
        // name typed in.
        assertEquals("Walton", new CustomersXML(shop.getPath(), d.report).getDOMValue(0, 1));

        later(() -> item(d, "Save").doClick());
        // shop.rdc now exists, so Save asks before overwriting. CANCEL leaves the file alone and
        // the info line reports the cancel.
        choose(shop);
        assertEquals("Click OK to Overwrite Existing File", answer("CANCEL"));
        flush();
        assertEquals("File Save Cancelled", info(d));

        // Append makes an unsaved edit, so Load first asks whether to save. Answering NO drops the
        // appended row before the file is read.
        onEDT(() -> item(d, "Append").doClick());
        later(() -> item(d, "Load").doClick());
        answer("NO");
        choose(shop);
        flush();
        // shop.rdc holds only the Walton row, so after loading, the appended row is gone and one
        // row remains.
        assertEquals(1, t.getRowCount());
        close(d);
    }

    @Test(timeout = 60000)
    public void exitAndTheCloseBoxAskToSaveAndASaveNotDoneKeepsTheWindow() throws Exception {
        CustomersDialog d = open();
        // YES to saving, followed by a cancelled chooser, leaves the save undone. The window must
        // stay open with isEdited still set.
        onEDT(() -> item(d, "Append").doClick());
        later(() -> item(d, "Exit").doClick());
        assertEquals("Click Yes to Save Customer Edits", answer("YES"));
        choose(null);
        flush();
        assertTrue(d.isDisplayable() && d.isEdited);

        // The close box goes through the same save question as Exit. This time NO closes the
        // window without saving.
        later(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        assertEquals("Click Yes to Save Customer Edits", answer("NO"));
        flush();
        assertFalse(d.isDisplayable());
    }

    @Test(timeout = 60000)
    public void editsRowsAndPastesIntoAnotherCustomersWindow() throws Exception {
        CustomersDialog d = open(), d2 = open();
        JTable t = rows(d, "A", "B"), t2 = rows(d2, "X");
        assertFalse(item(d, "Delete").isEnabled());
        // A row copied in one Customers window pastes into the selected row of another.
        click(d, t, 0, "Copy");
        click(d2, t2, 0, "Paste");
        assertEquals("A", t2.getValueAt(0, 1));

        // Insert puts a blank row at index 1 and pushes B down to 2. Deleting that row brings B
        // back to 1.
        click(d, t, 1, "Insert");
        assertEquals("", t.getValueAt(1, 1));
        click(d, t, 1, "Delete");
        assertEquals("B", t.getValueAt(1, 1));
        // Clear empties the row's cells but keeps the row, so the count stays 2.
        click(d, t, 0, "Clear");
        assertEquals(2, t.getRowCount());
        assertEquals("", t.getValueAt(0, 1));
        close(d);
        close(d2);
    }

    @Test(timeout = 60000)
    public void cellsKeepTheirTypesAndAHeaderClickSortsWithEditingOff() throws Exception {
        CustomersDialog d = open();
        JTable t = rows(d, "Zeta", "Alpha");
        // Column 5's combo has one item per comma-separated entry of option 7.
        assertEquals(d.opXML.getDOMCurrentValue(7).split(",").length, combo(t, 5).getItemCount());
        // A value set through the table reaches memx at the same row and column. Column 0 holds
        // each row's number as an Integer, 2 for the second row.
        onEDT(() -> t.setValueAt("CA", 0, 5));
        assertEquals("CA", d.memx.getDOMValue(0, 5));
        assertEquals(Integer.valueOf(2), t.getValueAt(1, 0));

        // A click on column 1's header sorts by name, so Alpha comes first. While sorted, cells
        // are not editable and the first menu is disabled.
        headerClick(t, 1, 0);
        assertEquals("Alpha", t.getValueAt(0, 1));
        assertFalse(t.isCellEditable(0, 1) || d.getJMenuBar().getMenu(0).isEnabled());
        // Saving the sort state rewrites memx in sorted order, so the CA set on Zeta's row moves
        // with it to row 1, and editing is allowed again.
        onEDT(() -> item(d, "Save current sort state").doClick());
        assertEquals("Alpha", d.memx.getDOMValue(0, 1));
        assertEquals("CA", d.memx.getDOMValue(1, 5));
        assertTrue(t.isCellEditable(0, 1));
        close(d);
    }

    @Test(timeout = 60000)
    public void helpOpensTheCustomersSection() throws Exception {
        CustomersDialog d = open();
        onEDT(() -> item(d, "Contents").doClick());
        onEDT(() -> item(d, "On-Line Help (Latest Version)").doClick());
        File log = new File("opened.log");
        // Waits up to 50 × 100 ms for opened.log to hold two lines, one for each help item.
        for (int i = 0; i < 50 && Files.readAllLines(log.toPath()).size() < 2; i++)
            Thread.sleep(100);
        List<String> urls = Files.readAllLines(log.toPath());
        // Contents must open the local help page and On-Line Help the web page, both at
        // Customers_Module. The local page must define that anchor.
        assertTrue(urls.toString(), urls.contains("file://" + new File("help/RodDNA-v1.3.htm").getAbsolutePath() + "#Customers_Module"));
        assertTrue(urls.toString(), urls.contains("http://www.help-host.example/RodDNA/RodDNA-v1.3.htm#Customers_Module"));
        assertTrue(new String(Files.readAllBytes(new File("help/RodDNA-v1.3.htm").toPath())).contains("name=\"Customers_Module\""));
        close(d);
    }

    @Test(timeout = 60000)
    public void aCustomerAddedAndSavedIsInTheRodsSoldToList() throws Exception {
        File f = new File("RodDNACustomers.rdc");
        // The default file's bytes are kept so it can be written back afterwards, because this
        // test overwrites it.
        byte[] shipped = Files.readAllBytes(f.toPath());
        try {
            CustomersDialog d = open();
            rows(d, "Walton");
            later(() -> item(d, "Save").doClick());
            choose(f.getAbsoluteFile());
            answer("OK");
            flush();
            close(d);

            // A Rods window opened after the save builds its Sold To choices from the customers
            // file, so Walton is the first item.
            RodsDialog r = VendorsDialogTest.open("Rods", RodsDialog.class);
            JTable t = find(r.getContentPane(), JTable.class);
            assertEquals("Walton", combo(t, t.getColumnModel().getColumnIndex("Sold To")).getItemAt(0));
            onEDT(() -> r.dispose());
        } finally {
            Files.write(f.toPath(), shipped);
        }
    }

    // ---- the Customers window through VendorsDialogTest's helpers

    static CustomersDialog open() throws Exception {
        return VendorsDialogTest.open("Customers", CustomersDialog.class);
    }

    static CustomersDialog close(CustomersDialog d) throws Exception {
        // Clearing isEdited first lets Exit close without the save prompt, whatever the test left
        // unsaved. The window is returned so info can still read its info line.
        d.isEdited = false;
        onEDT(() -> item(d, "Exit").doClick());
        return d;
    }

    /** The combo box a column's cells are edited with. */
    static JComboBox combo(JTable t, int col) {
        // Expects the column's editor to be a DefaultCellEditor around a JComboBox, as
        // TableUtilities.setupComboBox builds it. Any other editor fails with a
        // ClassCastException.
        return (JComboBox) ((DefaultCellEditor) t.getColumnModel().getColumn(col).getCellEditor()).getComponent();
    }
}
