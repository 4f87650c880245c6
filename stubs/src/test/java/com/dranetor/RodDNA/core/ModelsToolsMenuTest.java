package com.dranetor.RodDNA.core;

import static org.junit.Assert.*;

import com.dranetor.RodDNA.models.ModelsDialog;
import com.dranetor.RodDNA.models.ModelsXML;
import com.dranetor.RodDNA.models.RodSectionCalculator;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.jfree.report.modules.gui.base.PreviewDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The Models window's tools, reports and taper import, each on the selected model (Modules > Models). */
public class ModelsToolsMenuTest {

    ModelsDialog m;

    @Before public void setUp() throws Exception {
        Gui.setUp();
        Gui.registered("alice", "Novice", "AL", "United States");
        new File("RodDNAProgram.properties").delete();
        RodDNA r = new RodDNA();
        r.show();
        ((JMenuItem) Gui.get(r, "jMenuItemModels")).doClick();
        for (Window w : Window.getWindows())
            if (w instanceof ModelsDialog && w.isShowing()) m = (ModelsDialog) w;
    }

    @After public void tearDown() throws Exception {
        // a preview disposed from outside the event thread waits forever on its repagination
        for (Window w : Window.getWindows())
            if (w instanceof PreviewDialog) SwingUtilities.invokeAndWait(((PreviewDialog) w)::close);
        Gui.tearDown();
    }

    void select(int row) { ((JTable) Gui.get(m, "jTableMemory")).setRowSelectionInterval(row, row); }

    void item(String text) throws Exception {
        for (int i = 0; i < m.getJMenuBar().getMenuCount(); i++)
            for (java.awt.Component c : m.getJMenuBar().getMenu(i).getMenuComponents())
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) ((JMenuItem) c).doClick();
    }

    String info() { return ((JTextField) Gui.get(m, "jTextFieldInfo")).getText(); }

    static TableModel preview() throws Exception {
        assertTrue(Gui.waitFor(() -> shown(PreviewDialog.class) != null));
        return ((PreviewDialog) shown(PreviewDialog.class)).getBase().getReportPane().getReport().getData();
    }

    static Window shown(Class<?> type) {
        for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing()) return w;
        return null;
    }

    @Test public void sectionCalculatorTakesTheModelsLengthAndPieces() throws Exception {
        select(2);   // Sample 8ft 5wt 3pc
        SwingUtilities.invokeLater(() -> { try { item("Rod Section Calculator"); } catch (Exception e) { } });
        assertTrue(Gui.waitFor(() -> shown(RodSectionCalculator.class) != null));
        Window sc = shown(RodSectionCalculator.class);
        assertEquals("Rod length = 96", ((JLabel) Gui.get(sc, "rodLengthLabel")).getText());
        SwingUtilities.invokeAndWait(() -> Gui.click((java.awt.Container) sc, "Calculate"));
        // (96 + .7 + .6) / 3 = 32.433; minus slide #2 .6 and ferrules #1 and #2 .06 each
        assertTrue(((JLabel) Gui.get(sc, "mid1Label")).getText().startsWith("Mid #1 length = 31.713"));
        SwingUtilities.invokeAndWait(() -> Gui.click((java.awt.Container) sc, "Exit"));
    }

    @Test public void millSettingsAskTheBiasRefuseANonNumberAndPreviewTheTaper() throws Exception {
        String[] typed = { "abc" };
        Gui.answer("Morgan Hand-Mill Settings", w -> {
            JTextField f = Gui.find((java.awt.Container) w, JTextField.class, null);
            if (f != null) f.setText(typed[0]);
            Gui.click((java.awt.Container) w, "OK");
        });
        select(0);   // Sample 7ft 4wt 2pc: 84", 17 dimensions
        item("Morgan Hand-Mill Settings");
        assertTrue(Gui.saw("Invalid Number Entered! - Station Bias = abc"));
        assertNull(shown(PreviewDialog.class));

        typed[0] = "0";
        item("Morgan Hand-Mill Settings");
        TableModel t = preview();
        assertEquals("Tip 0.000 To 42.000 Inches", t.getValueAt(0, 6));
        assertEquals("0.064", t.getValueAt(1, 2));
        assertEquals("0.300", t.getValueAt(t.getRowCount() - 1, 2));
    }

    @Test public void guideReportReadsTheGuidesFileForTheRodLength() throws Exception {
        try (FileWriter w = new FileWriter("RodDNAGuides.rdg")) {
            w.write("<guides module=\"Guides\" version=\"1.0\"><guide rod_size=\"84\"><guide_positions>4.5, 22.5, 46.0625</guide_positions>"
                    + "<guide_sizes>4/0, 3/0, 12mm</guide_sizes></guide></guides>");
        }
        select(0);
        item("Guide Placement/Size Report");
        TableModel t = preview();
        assertEquals(3, t.getRowCount());
        assertEquals("2 22.5 3/0 22 1/2", t.getValueAt(1, 0) + " " + t.getValueAt(1, 1) + " " + t.getValueAt(1, 2) + " " + t.getValueAt(1, 3));
        assertEquals("46 1/16", t.getValueAt(2, 3));

        ((JTable) Gui.get(m, "jTableMemory")).setValueAt(60, 0, 3);
        select(0);
        item("Guide Placement/Size Report");
        assertEquals("No Guide Setting for a Rod Length of 60 inches", info());
    }

    @Test public void importReadsAGenericTaperIntoTheSelectedModelAndAnExchangeFileIntoANewOne() throws Exception {
        File[] f = { new File("payne.txt") };
        try (FileWriter w = new FileWriter(f[0])) {
            w.write("Rod Name  Payne 98\n\nTaper  .064, .075, .087\n.099 .111\n");
        }
        Gui.answer("Import Taper", w -> {
            JFileChooser c = Gui.find((java.awt.Container) w, JFileChooser.class, null);
            c.setSelectedFile(f[0].getAbsoluteFile());
            c.approveSelection();
        });
        select(1);
        item("Import Taper");
        ModelsXML memx = (ModelsXML) Gui.get(m, "memx");
        assertEquals("0.064, 0.075, 0.087, 0.099, 0.111", memx.getDOMValue(1, 28));
        assertEquals("Taper Dimensions of \"Sample 7ft6in 5wt 2pc\" Imported", info());

        // Taper Data Exchange: NAME and a column an inch from the tip, 0 to 110, tab separated
        StringBuilder head = new StringBuilder("NAME"), row = new StringBuilder("Garrison 206");
        for (int i = 0; i <= 110; i++) {
            head.append("\t" + i);
            row.append("\t" + (i <= 10 ? "0." + (100 + i) : ""));
        }
        f[0] = new File("garrison.tde");
        try (FileWriter w = new FileWriter(f[0])) { w.write(head + "\n" + row + "\n"); }
        ((JTable) Gui.get(m, "jTableMemory")).clearSelection();
        item("Import Taper");
        assertEquals(4, memx.getNumberOfEntries());
        assertEquals("Garrison 206", memx.getDOMValue(3, 2));
        assertEquals("0.1, 0.105, 0.11", memx.getDOMValue(3, 28));   // a station every 5"
    }
}
