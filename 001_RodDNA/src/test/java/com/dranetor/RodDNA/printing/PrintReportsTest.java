package com.dranetor.RodDNA.printing;

import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.table.TableModel;

import org.jfree.report.JFreeReport;
import org.jfree.report.modules.gui.base.PreviewDialog;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/** The Models window's reports: the data in the JFreeReport preview they open. */
public class PrintReportsTest {

    // an 84" two-piece taper at 5" stations: 17 dimensions
    static final Object[] TAPER = new Object[17];
    static {
        for (int i = 0; i < TAPER.length; i++) TAPER[i] = new Double(.060 + .010 * i);
    }

    @Before public void display() { Assume.assumeFalse(GraphicsEnvironment.isHeadless()); }

    /** Hidden, not disposed: disposing a preview waits forever on its repagination worker. */
    @After public void close() {
        for (Window w : Window.getWindows()) w.setVisible(false);
    }

    /** The report shown in the open preview. */
    static JFreeReport preview() {
        for (Window w : Window.getWindows())
            if (w instanceof PreviewDialog && w.isShowing()) return ((PreviewDialog) w).getBase().getReportPane().getReport();
        return null;
    }

    static String cell(TableModel t, int row, String column) {
        for (int c = 0; c < t.getColumnCount(); c++)
            if (t.getColumnName(c).equals(column)) return (String) t.getValueAt(row, c);
        return null;
    }

    @Test public void millSettingsInMetricShowCentimetresAndMillimetresToTheTapersEnd() {
        // 84 / 5 rounds to 17, + 1 = 18 stations, 9 a piece: the butt asks for one past the 17th
        PrintMHMSettings mhm = new PrintMHMSettings("Test 7'", 0.0, 1.0, false, "Hex");
        mhm.createTheData(5.0, 84.0, 2, true, TAPER, TAPER.length);
        mhm.printReport();
        TableModel t = preview().getData();
        assertEquals(2 * (9 + 2), t.getRowCount());
        assertEquals("Tip 0,000 To 106,680 Centimeters (other values in Millimeters)", cell(t, 0, "Section"));
        assertEquals("12,7", cell(t, 2, "Increment"));
        assertEquals("1,524", cell(t, 1, "RodDimension"));
        assertEquals("0,762 ", cell(t, 1, "FormDepth"));   // hex: half the dimension, no bias
        assertEquals("5,588", cell(t, 20, "RodDimension"));   // the last, .220
    }

    /** Both form depths add the bias times the multiplier to half the dimension (.070 in, .178 cm). */
    @Test public void planingFormInMetricShowsCentimetres() {
        PrintPlaningFormSettings pf = new PrintPlaningFormSettings("Test 7'", 0.01, 2.0, false, "Hex");
        pf.createTheData(5.0, 84.0, 2, TAPER, TAPER.length);
        pf.printReport();
        TableModel t = preview().getData();
        assertEquals("Tip 0.000 To 106.680 Centimeters", cell(t, 0, "SectionCM"));
        assertEquals("12.7", cell(t, 1, "IncrementCM"));
        assertEquals("0.178", cell(t, 1, "RodDimensionCM"));
        assertEquals("0.0550", cell(t, 1, "FormDepth"));
        assertEquals("0.1090", cell(t, 1, "FormDepthCM"));
    }
}
