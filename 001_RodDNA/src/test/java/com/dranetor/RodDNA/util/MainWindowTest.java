package com.dranetor.RodDNA.util;

import static org.junit.Assert.assertTrue;

import com.dranetor.RodDNA.core.RodDNA;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Assume;
import org.junit.Test;

/**
 * Main window jobs: Help > About (Network > Enable Network is tested on the running program in stubs/).
 */
public class MainWindowTest {

    /** A main window whose constructor (the whole program start) has not run. */
    public static RodDNA bareRodDNA() throws Exception {
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object unsafe = f.get(null);
        // allocateInstance makes the object without calling a constructor, so each field keeps its
        // default value and none of the program start runs.
        return (RodDNA) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, RodDNA.class);
    }

    static List<String> labels(Container c, List<String> out) {
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel) out.add(((JLabel) k).getText());
            if (k instanceof Container) labels((Container) k, out);
        }
        return out;
    }

    @Test
    public void aboutShowsNameVersionAndCopyright() {
        // Building a JFrame throws HeadlessException without a display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        About about = new About(new JFrame(), true, null);
        List<String> texts = labels(about.getContentPane(), new ArrayList<String>());
        // Disposed before the checks, so a failing check leaves no dialog open.
        about.dispose();
        assertTrue(texts.toString(), texts.contains("RodDNA" + RodDNA.PROGRAM_NAME));
        assertTrue(texts.toString(), texts.contains("Version " + RodDNA.SOFTWARE_VERSION));
        assertTrue(texts.toString(), texts.contains(RodDNA.COPYRIGHT));
    }
}
