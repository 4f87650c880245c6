/*
 * Drives the Models window, opened from the RodDNA window's Models menu item, in the same program
 * the Vendors tests start. Two tests need no window: one checks ModelsXML on its own and one a
 * TableModelDimensions built directly. The window tests cover loading and converting an old file,
 * save questions, row editing and pasting between windows, cell types and limits, sorting, the
 * taper editor, calculating and charting, and a Rods window taking a picked model's values.
 * Windows are found by polling Java's window list for one of the wanted type that was not there
 * before the click. close() clears isEdited so Exit needs no answer.
 */
package com.dranetor.RodDNA.models;

import static com.dranetor.RodDNA.vendors.VendorsDialogTest.*;
import static org.junit.Assert.*;

import com.dranetor.RodDNA.core.RodDNA;
import com.dranetor.RodDNA.options.ProgramOptions;
import com.dranetor.RodDNA.util.TableIntegerEditor;
import com.dranetor.RodDNA.vendors.VendorsDialogTest;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Models window's jobs, opened from the RodDNA window as a user does, in a working folder
 * holding a copy of the program's data (VendorsWorkFolderTest runs it there).
 */
public class ModelsDialogTest {

    static RodDNA rodDNA;

    @BeforeClass
    public static void startRodDNA() throws Exception {
        // one program for the Vendors and Models tests of a run
        if (VendorsDialogTest.rodDNA == null)
            VendorsDialogTest.startRodDNA();
        // Whichever test class starts first opens RodDNA, and rodDNA here then points at that same
        // window.
        rodDNA = VendorsDialogTest.rodDNA;
    }

    @Test(timeout = 60000)
    public void opensTheOptionFileOrAChosenOneAndCancelCloses() throws Exception {
        ModelsDialog d = open("Models", ModelsDialog.class);
        // The working folder's default file loads with its 3 sample models.
        assertEquals("File \"RodDNAModels.rdm\" Loaded", d.jTextFieldInfo.getText());
        assertEquals(3, table(d).getRowCount());
        close(d);
        // The help page must define the Models_Module anchor.
        assertTrue(new String(Files.readAllBytes(new File("help/RodDNA-v1.3.htm").toPath())).contains("name=\"Models_Module\""));

        // no models file: the chooser; cancelled, no window
        Path f = Paths.get("RodDNAModels.rdm"), away = Files.move(f, Paths.get("away.rdm"));
        // Windows open before the click are remembered, so a Models window left from an earlier
        // test is not taken for a new one.
        List<Window> before = Arrays.asList(Window.getWindows());
        later(() -> item(rodDNA, "Models").doClick());
        String title = choose(null);
        flush();
        // Moved back before asserting, so a failed assertion cannot leave the default file
        // missing.
        Files.move(away, f);
        assertEquals("Load Models File", title);
        assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof ModelsDialog && w.isShowing() && !before.contains(w)));
    }

    /** A version 1.0 file goes through every conversion step to 1.4. */
    @Test(timeout = 60000)
    public void loadConvertsAnOlderFileAndSaveAsAsksBeforeOverwriting() throws Exception {
        ModelsDialog d = open("Models", ModelsDialog.class);
        File old = File.createTempFile("old", ".rdm");
        // Builds a version 1.0 file with one model. For each column it writes the tag from
        // theColumnNames[i][2] and the default from [3], with "Old" as column 2's value. It leaves
        // out the tags in added.
        StringBuilder xml = new StringBuilder("<models module=\"Models\" version=\"1.0\"><model id=\"model-1\">");
        List<String> added = Arrays.asList("db_number", "type", "tiptop_size", "lwv", "rav", "guide_spacings", "guide_sizes");
        for (int i = 1; i < ModelsDialog.theColumnNames.length; i++)
            if (!added.contains(ModelsDialog.theColumnNames[i][2]))
                xml.append("<" + ModelsDialog.theColumnNames[i][2] + ">" + (i == 2 ? "Old" : ModelsDialog.theColumnNames[i][3])
                        + "</" + ModelsDialog.theColumnNames[i][2] + ">");
        Files.write(old.toPath(), xml.append("</model></models>").toString().getBytes());

        later(() -> item(d, "Load").doClick());
        choose(old);
        flush();
        JTable t = table(d);
        assertEquals(1, t.getRowCount());
        // Loading filled the leftover columns: "4.5" at 18, "Fly-Rod" at 5, 0.0 at 19 and 0 at 1.
        assertEquals("4.5", t.getValueAt(0, 18));
        assertEquals("Fly-Rod", t.getValueAt(0, 5));
        assertEquals(0.0, t.getValueAt(0, 19));
        assertEquals(0, t.getValueAt(0, 1));
        // Loading also rewrote the file in place at version 1.4.
        assertTrue(new String(Files.readAllBytes(old.toPath())).contains("version=\"1.4\""));

        // The file exists, so Save As asks first. CANCEL leaves it and the info line reports the
        // cancel; a second Save As with OK saves it.
        later(() -> item(d, "Save As").doClick());
        choose(old);
        assertEquals("Click OK to Overwrite Existing File", answer("CANCEL"));
        flush();
        assertEquals("File Save Cancelled", d.jTextFieldInfo.getText());
        later(() -> item(d, "Save As").doClick());
        choose(old);
        answer("OK");
        flush();
        assertEquals("File \"" + old.getName() + "\" Saved", d.jTextFieldInfo.getText());
        close(d);
    }

    /** A model's name with an accent saves and reloads as it was (this JVM's charset is Latin-1). */
    @Test
    public void aNameWithAnAccentReloadsAsItWas() throws Exception {
        File f = File.createTempFile("accent", ".rdm");
        ModelsXML memx = new ModelsXML(null);
        memx.CreateModelsXML(null, 1);
        // ü must come back unchanged, so saving and loading agree on the encoding even under a
        // Latin-1 default.
        memx.setDOMValue(0, 2, "Bamb\u00fa");
        assertTrue(memx.SaveModelsXML(f.getPath()));
        ModelsXML back = new ModelsXML(null);
        assertTrue(back.LoadModelsXML(f.getPath()));
        assertEquals("Bamb\u00fa", back.getDOMValue(0, 2));
    }

    @Test(timeout = 60000)
    public void exitAndTheCloseBoxAskToSaveEdits() throws Exception {
        ModelsDialog d = open("Models", ModelsDialog.class);
        onEDT(() -> item(d, "Append").doClick());
        later(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        assertEquals("Click Yes to Save Model Edits", answer("YES"));
        choose(null);
        flush();
        assertTrue("a save not done keeps the window", d.isShowing());

        // Exit asks again, since the edit is still unsaved. NO disposes the window without saving.
        later(() -> item(d, "Exit").doClick());
        answer("NO");
        flush();
        assertFalse(d.isDisplayable());
    }

    @Test(timeout = 60000)
    public void editsRowsAndPastesIntoAnotherModelsWindow() throws Exception {
        ModelsDialog d = open("Models", ModelsDialog.class), d2 = open("Models", ModelsDialog.class);
        JTable t = table(d), t2 = table(d2);
        // Row 2, the 8 ft sample, is pasted into d2's row 0, bringing its name and the 16/64 at
        // column 12.
        click(d, t, 2, "Copy");
        click(d2, t2, 0, "Paste");
        assertEquals("Sample 8ft 5wt 3pc", t2.getValueAt(0, 2));
        assertEquals("16/64", t2.getValueAt(0, 12));

        // Insert at row 1 gives 4 rows, with a new row of defaults: empty name, None at 11 and 84
        // at 3.
        click(d, t, 1, "Insert");
        assertEquals(4, t.getRowCount());
        assertEquals("", t.getValueAt(1, 2));
        assertEquals("None", t.getValueAt(1, 11));
        assertEquals(84, t.getValueAt(1, 3));
        // Deleting the inserted row brings the 7ft6in sample back to row 1.
        click(d, t, 1, "Delete");
        assertEquals("Sample 7ft6in 5wt 2pc", t.getValueAt(1, 2));
        // Clear empties the text cells, the taper at 28 included.
        click(d, t, 0, "Clear");
        assertEquals("", t.getValueAt(0, 2));
        assertEquals("", t.getValueAt(0, 28));
        close(d);
        close(d2);
    }

    @Test(timeout = 60000)
    public void cellsKeepTheirTypesAndRangesAndTheHeaderSorts() throws Exception {
        ModelsDialog d = open("Models", ModelsDialog.class);
        JTable t = table(d);
        // the types the other classes cast the columns to (RodsDialog, ModelsCalc, TableModelDimensions)
        for (int c : new int[] {2, 5, 6, 11, 12, 13, 14, 18, 27, 28})
            assertEquals("column " + c, String.class, t.getValueAt(0, c).getClass());
        for (int c : new int[] {3, 4, 7, 8, 9, 10, 26})
            assertEquals("column " + c, Integer.class, t.getValueAt(0, c).getClass());
        for (int c : new int[] {15, 16, 17, 21, 22, 23})
            assertEquals("column " + c, Double.class, t.getValueAt(0, c).getClass());

        // Column 11's choices start with None, then the smallest size, 8/64.
        JComboBox sizes = (JComboBox) ((DefaultCellEditor) t.getColumnModel().getColumn(11).getCellEditor()).getComponent();
        assertEquals("None", sizes.getItemAt(0));
        assertEquals("8/64", sizes.getItemAt(1));
        // Program Options > Apply rebuilds the choice lists
        String types = d.opXML.getDOMCurrentValue(43);
        d.opXML.setDOMCurrentValue(43, types + ", Titanium");
        ProgramOptions options = showing(ProgramOptions.class, Collections.emptyList(), false);
        onEDT(() -> options.jButtonCommit.doClick());
        d.opXML.setDOMCurrentValue(43, types);
        JComboBox ferrules = (JComboBox) ((DefaultCellEditor) t.getColumnModel().getColumn(14).getCellEditor()).getComponent();
        assertEquals("Titanium", ferrules.getItemAt(ferrules.getItemCount() - 1));
        // Column 3's TableIntegerEditor refuses 200 and stays editing, so the edit is cancelled to
        // end it.
        onEDT(() -> t.editCellAt(0, 3));
        TableIntegerEditor length = (TableIntegerEditor) t.getCellEditor();
        onEDT(() -> ((JTextField) length.getComponent()).setText("200"));
        assertFalse(length.stopCellEditing());
        onEDT(() -> length.cancelCellEditing());
        // 200.0 set straight into column 15 is stored as 42.0, while 40.5 is stored unchanged and
        // reaches memx.
        onEDT(() -> t.setValueAt(200.0, 0, 15));
        assertEquals(42.0, t.getValueAt(0, 15));
        onEDT(() -> t.setValueAt(40.5, 0, 15));
        assertEquals(40.5, d.memx.getDOMValue(0, 15));

        // Two clicks on column 3's header put 96 first, and the edit menu is off while the table
        // is sorted. A third click follows before closing.
        headerClick(t, 3, 0);
        headerClick(t, 3, 0);
        assertEquals(96, t.getValueAt(0, 3));
        assertFalse(d.editMenu.isEnabled());
        headerClick(t, 3, 0);
        close(d);
    }

    /** The taper cell opens TableModelDimensions; Save stores the taper, Cancel leaves it. */
    @Test(timeout = 60000)
    public void taperCellEditsTheModelsDimensions() throws Exception {
        ModelsDialog d = open("Models", ModelsDialog.class);
        JTable t = table(d);
        // Queued with later, because clicking the taper cell opens the modal TableModelDimensions
        // dialog, which the test thread then finds.
        later(() -> tableClick(t, 0, 28, 1, 0, MouseEvent.BUTTON1));
        JDialog taper = showing(TableModelDimensions.class, Collections.emptyList(), true);
        JTextArea text = find(taper, JTextArea.class);
        // The taper shows as station and dimension pairs: 0 at .064, 5 at .074, 10 at .087.
        assertTrue(text.getText(), text.getText().startsWith("0 0.064 5 0.074 10 0.087"));
        String shown = text.getText();
        onEDT(() -> find(taper, AbstractButton.class, "Station and Dimensions").doClick());
        assertEquals("the mode shown, clicked again, keeps the text", shown, text.getText());
        // Dimensions Only drops the stations from the text.
        onEDT(() -> find(taper, AbstractButton.class, "Dimensions Only").doClick());
        assertTrue(text.getText(), text.getText().startsWith("0.064 0.074 0.087"));
        onEDT(() -> text.setText(text.getText().replaceFirst("0.064", "0.066")));
        // Save writes the edited first dimension back to column 28 as a comma list.
        onEDT(() -> find(taper, AbstractButton.class, "Save").doClick());
        assertTrue(d.memx.getDOMValue(0, 28).toString().startsWith("0.066, 0.074, 0.087"));

        later(() -> tableClick(t, 0, 28, 1, 0, MouseEvent.BUTTON1));
        JDialog again = showing(TableModelDimensions.class, Collections.emptyList(), true);
        onEDT(() -> find(again, JTextArea.class).setText(""));
        // Cancel discards the emptied text, so the saved 0.066 stays.
        onEDT(() -> find(again, AbstractButton.class, "Cancel").doClick());
        assertTrue(d.memx.getDOMValue(0, 28).toString().startsWith("0.066"));
        close(d);
    }

    /** An editor that saves for no window keeps itself open when Save finds a dimension that is not a number. */
    @Test(timeout = 60000)
    public void saveKeepsTheEditorOnADimensionThatIsNotANumber() throws Exception {
        ModelsXML memx = new ModelsXML(null);
        memx.CreateModelsXML(null, 1);
        TableModelDimensions taper = new TableModelDimensions(new JFrame(), true, false, null);
        onEDT(() -> {
            taper.setTableInfo(null, memx, true, 5, 84, 0);
            taper.setOptions();
            find(taper, JTextArea.class).setText("0.064 abc");
        });
        // Queued with later, since Save's error box is modal. After OK, the editor must still be
        // displayable.
        later(() -> find(taper, AbstractButton.class, "Save").doClick());
        assertEquals("Non-numeric Dimension value!", answer("OK"));
        flush();
        assertTrue(taper.isDisplayable());
        onEDT(() -> taper.dispose());
    }

    @Test(timeout = 60000)
    public void calculatesTheSelectedModelsAndChartsThemTogether() throws Exception {
        ModelsDialog d = open("Models", ModelsDialog.class);
        JTable t = table(d);
        // Rows 0 and 2 are selected. Calculate fills the results for the 7 ft 4 wt sample and
        // charts both models.
        onEDT(() -> {
            t.setRowSelectionInterval(0, 0);
            t.addRowSelectionInterval(2, 2);
        });
        onEDT(() -> find(d.getContentPane(), AbstractButton.class, "Calculate").doClick());
        JTable results = d.jTableResults;
        // Stations 0 to 80 in 5 inch steps make 17 rows.
        assertEquals("84 inch action, 5 inch stations", 17, results.getRowCount());
        assertEquals(0.064, results.getValueAt(0, 1));
        assertTrue((Double) results.getValueAt(8, 2) > 1000);
        ChartPanel chart = find(d.getContentPane(), ChartPanel.class);
        // One chart series per selected model.
        assertEquals(2, chart.getChart().getXYPlot().getDataset().getSeriesCount());
        assertEquals("Stresses of \"Sample 7ft 4wt 2pc\" Calculated; 2 Models Charted", d.jTextFieldInfo.getText());
        close(d);
    }

    /** A model picked in the Rods window's Model column gives the rod the model's values. */
    @Test(timeout = 60000)
    public void pickingAModelInTheRodsWindowCopiesItsValues() throws Exception {
        JFrame rods = open("Rods", JFrame.class);
        JTable t = find(rods.getContentPane(), JTable.class);
        int row = t.getRowCount();
        onEDT(() -> item(rods, "Append").doClick());
        onEDT(() -> t.editCellAt(row, 7));
        // Choosing through the combo editor of the new row's Model column (7) is what triggers the
        // copy.
        onEDT(() -> ((JComboBox) ((DefaultCellEditor) t.getCellEditor()).getComponent()).setSelectedItem("Sample 8ft 5wt 3pc"));
        // the combo's choice ends the edit and stores the model's name
        Object[][] expected = { {6, "Fly"}, {7, "Sample 8ft 5wt 3pc"}, {8, 96}, {10, 5}, {12, "Hex"}, {13, 3},
                {30, "Truncated"}, {34, "12/64"}, {35, "16/64"}, {36, "None"}, {41, "5/64"} };
        // Each listed rod column must now hold the value the picked model gives it.
        for (Object[] e : expected)
            assertEquals("rod column " + e[0], e[1], t.getValueAt(row, (Integer) e[0]));
        // The appended rod row is an unsaved edit, so Exit asks. NO closes the window without
        // writing the rods file.
        later(() -> item(rods, "Exit").doClick());
        answer("NO");
    }

    // ---- helpers

    /** The window a Modules menu item opens (one not showing before). */
    static <T extends Window> T open(String menuItem, Class<T> type) throws Exception {
        List<Window> before = Arrays.asList(Window.getWindows());
        later(() -> item(rodDNA, menuItem).doClick());
        // Only a window absent before the click is returned, so an earlier Models window never is.
        return showing(type, before, true);
    }

    /** A window of the type (shown, if asked) that was not there before. */
    static <T extends Window> T showing(Class<T> type, List<Window> before, boolean shown) throws Exception {
        // Polls up to 100 × 100 ms. shown=false also accepts a window that is not yet showing, and
        // the RodDNA main window is never returned.
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && (w.isShowing() || !shown) && !before.contains(w) && !(w instanceof RodDNA))
                    return type.cast(w);
        throw new AssertionError("no " + type.getSimpleName() + " window");
    }

    static JTable table(ModelsDialog d) {
        return d.jTableMemory;
    }

    static void click(ModelsDialog d, JTable t, int row, String menuItem) throws Exception {
        // The row is selected first, since the edit items act on the table's selected rows.
        onEDT(() -> t.setRowSelectionInterval(row, row));
        onEDT(() -> item(d, menuItem).doClick());
    }

    static void close(ModelsDialog d) throws Exception {
        // Clearing isEdited first lets Exit close without a save question.
        d.isEdited = false;
        onEDT(() -> item(d, "Exit").doClick());
    }
}
