/*
 * Exercises the rod section calculator and the taper import in a live Swing session, and skips the
 * class where no display exists. The class setup creates a temporary folder, points the rtdir
 * system property at it and writes a default program properties file there, so every test reads
 * and writes settings in that folder. The property is cleared after the class. Tests reach private
 * widgets through reflection and press them with doClick. The import test runs a background thread
 * that finds the file chooser and approves a file, so the chooser call on the test thread can
 * return.
 */
package com.dranetor.RodDNA.models;

import static org.junit.Assert.*;

import com.dranetor.RodDNA.importing.ImportTaperDataExchange;
import com.dranetor.RodDNA.util.ProgramProperties;
import com.dranetor.RodDNA.util.SelectFile;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Models window's tools: the section calculator and the taper import. */
public class ModelsToolsTest {

    /**
     * Temporary folder shared by all tests; folder() creates it and file() writes the import
     * inputs into it.
     */
    static File dir;

    @BeforeClass public static void folder() throws Exception {
        // Assume rather than fail, so on a headless machine the whole class is reported as skipped
        // before any frame is built.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        dir = Files.createTempDirectory("models2").toFile();
        System.setProperty("rtdir", dir.getPath() + File.separator);   // where RodDNAProgram.properties lives
        // Runs after rtdir is set, so the default properties file is written into the temporary
        // folder.
        new ProgramProperties().createDefaultProgramPropertyFile();
    }

    @AfterClass public static void back() { System.clearProperty("rtdir"); }

    /**
     * Reads a field declared on the object's own class; getDeclaredField does not see inherited
     * fields, so a field moved to a superclass throws NoSuchFieldException.
     */
    static Object get(Object o, String field) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test public void sectionLengthsInMillimetresUseMillimetreValuesAndAreKept() throws Exception {
        RodSectionCalculator sc = new RodSectionCalculator(new JFrame(), true, true, null);
        // False takes the length as millimetres: a 2134 mm rod in two sections.
        sc.setRodParameters(false, 2134, 2);
        ((JButton) get(sc, "calculateButton")).doClick();
        // (2134 + 17.78 + 0) / 2 = 1075.89; butt - 17.78 - 1.524 - 1.524; tip - 6.985 - 1.524
        assertEquals("Butt length = 1055.062", ((JLabel) get(sc, "buttLabel")).getText());
        assertEquals("Tip length = 1067.381", ((JLabel) get(sc, "tipLabel")).getText());
        ((JButton) get(sc, "exitButton")).doClick();
        // Exit stores the first millimetre value under SC_mm_sl1, so it reads back from the
        // properties file in the temporary folder.
        assertEquals("17.78", new ProgramProperties().getProgramProperty("SC_mm_sl1"));
    }

    /**
     * Builds a calculator for a length and section count; with inches true, 96 is read as eight
     * feet.
     */
    static RodSectionCalculator sectionCalculator(boolean inches, int length, int sections) {
        RodSectionCalculator sc = new RodSectionCalculator(new JFrame(), true, true, null);
        sc.setRodParameters(inches, length, sections);
        return sc;
    }

    /** Millimetre values, a two-section rod's .000 placeholders and an ERROR are not kept for a four-section rod in inches. */
    @Test public void aFourSectionRodInInchesKeepsItsOwnValues() throws Exception {
        ((JButton) get(sectionCalculator(false, 2438, 4), "exitButton")).doClick();
        // Typing x in the cap field gives an ERROR, which must not carry over into the
        // four-section rod in inches.
        RodSectionCalculator two = sectionCalculator(true, 96, 2);
        ((JTextField) get(two, "capField")).setText("x");
        ((JButton) get(two, "calculateButton")).doClick();
        ((JButton) get(two, "exitButton")).doClick();
        // Only this rod's results are checked; the earlier exits stored values for other setups.
        RodSectionCalculator sc = sectionCalculator(true, 96, 4);
        ((JButton) get(sc, "calculateButton")).doClick();
        // (96 + .7 + .6 + .5) / 4 = 24.45; butt - .7 - .06 - .06, mid #2 - .5 - .06 - .06
        assertTrue(((JLabel) get(sc, "buttLabel")).getText().startsWith("Butt length = 23.63 "));
        assertTrue(((JLabel) get(sc, "mid2Label")).getText().startsWith("Mid #2 length = 23.83 "));
    }

    /** Approves the file chooser SelectFile opens, with the given file. */
    static File[] choose(File f) throws Exception {
        // Polls every 100 ms, about ten seconds in all, for a showing JDialog that holds a
        // JFileChooser. It then approves the given file on the event thread and stops. If no
        // chooser appears, the thread just ends.
        new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing()) {
                        JFileChooser c = find((Container) w);
                        if (c != null) {
                            SwingUtilities.invokeLater(() -> { c.setSelectedFile(f); c.approveSelection(); });
                            return;
                        }
                    }
                try { Thread.sleep(100); } catch (InterruptedException e) { return; }
            }
        }).start();
        // Runs on the test thread while the poller answers; the returned array holds the approved
        // file.
        return SelectFile.SelectTheFile("*.tpr", "tpr", "Import Taper", false);
    }

    /**
     * Depth-first search that returns the first JFileChooser in the container tree, or null.
     */
    static JFileChooser find(Container c) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof JFileChooser) return (JFileChooser) k;
            if (k instanceof Container && find((Container) k) != null) return find((Container) k);
        }
        return null;
    }

    /**
     * Writes the text to a file of that name in dir, replacing any file already there, and returns
     * the file.
     */
    static File file(String name, String text) throws Exception {
        File f = new File(dir, name);
        try (FileWriter w = new FileWriter(f)) { w.write(text); }
        return f;
    }

    @Test public void aChosenTprFileIsReadAndAShortOneRefused() throws Exception {
        // 9 header lines (description, length in inches ... pieces), then a dimension every tenth line
        StringBuilder tpr = new StringBuilder("Test TPR\n3\n0\n0\n0\n0\n\n0\n1\n");
        for (int i = 1; i <= 30; i++) tpr.append(i % 10 == 0 ? "0." + (100 + i) + "\n" : "0\n");
        File[] chosen = choose(file("t.tpr", tpr.toString()));
        assertEquals(1, chosen.length);
        ImportTaperDataExchange in = new ImportTaperDataExchange(chosen[0].getPath());
        assertEquals(0, in.loadAllTPRFields());
        assertEquals("Test TPR", in.getTPRValue(0));
        assertEquals("0.130", in.getTPRDimension(2));

        in = new ImportTaperDataExchange(file("short.tpr", "Test TPR\n3\n").getPath());
        // Two lines are far short of the header, so loading returns -1 and sets the message.
        assertEquals(-1, in.loadAllTPRFields());
        assertEquals("Invalid TPR file!", in.getTheErrorMessage());
    }

    @Test public void aGenericFileOfMoreThan75LinesIsReadWholeAndAMissingOrEmptyOneRefused() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 80; i++) text.append("Note ").append(i).append('\n');
        text.append("Rod Name  Long Rod\nTaper .070 .080\n.090\n");
        ImportTaperDataExchange in = new ImportTaperDataExchange(file("long.txt", text.toString()).getPath());
        assertEquals(0, in.loadGenericFile());
        // With -2, a taper spread over two lines comes back joined by single spaces; with -1, the
        // text after the field name comes back without its padding.
        assertEquals(".070 .080 .090", in.getGenericValue("Taper", -2, false));
        assertEquals("Long Rod", in.getGenericValue("Rod Name", -1, false));

        // A path never created gives -4; a file of two empty lines gives -1 from the field setup.
        assertEquals(-4, new ImportTaperDataExchange(new File(dir, "none.txt").getPath()).loadGenericFile());
        assertEquals(-1, new ImportTaperDataExchange(file("blank.txt", "\n\n").getPath()).getFieldDescriptionAndSetupFields());
    }
}
