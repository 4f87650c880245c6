package com.dranetor.RodDNA.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranetor.RodDNA.core.RodDNA;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.junit.Assume;
import org.junit.Test;

/**
 * Main window jobs: Help > About, Network > Enable Network.
 */
public class MainWindowTest {

    /** A main window whose constructor (the whole program start) has not run. */
    public static RodDNA bareRodDNA() throws Exception {
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object unsafe = f.get(null);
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
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        About about = new About(new JFrame(), true, null);
        List<String> texts = labels(about.getContentPane(), new ArrayList<String>());
        about.dispose();
        assertTrue(texts.toString(), texts.contains("RodDNA" + RodDNA.PROGRAM_NAME));
        assertTrue(texts.toString(), texts.contains("Version " + RodDNA.SOFTWARE_VERSION));
        assertTrue(texts.toString(), texts.contains(RodDNA.COPYRIGHT));
    }

    @Test
    public void enableNetworkWritesPropertyAndShowsProfileAndQuery() throws Exception {
        File dir = Files.createTempDirectory("props").toFile();
        System.setProperty("rtdir", dir.getPath() + File.separator);
        try {
            RodDNA r = bareRodDNA();
            r.jCheckboxNetworkEnable = new JCheckBoxMenuItem();
            r.jMenuItemProfile = new JMenuItem();
            r.jMenuItemQuery = new JMenuItem();
            Field pp = RodDNA.class.getDeclaredField("programProperties");
            pp.setAccessible(true);
            ProgramProperties props = new ProgramProperties();
            props.createDefaultProgramPropertyFile();
            pp.set(r, props);

            Method state = RodDNA.class.getDeclaredMethod("setNetworkEnableState", String.class);
            state.setAccessible(true);
            state.invoke(r, "true");
            assertTrue(r.jCheckboxNetworkEnable.isSelected());
            assertTrue(r.jMenuItemProfile.isVisible() && r.jMenuItemQuery.isVisible());
            assertEquals("true", new ProgramProperties().getProgramProperty("EnableNetwork"));

            // clearing the box goes through the menu item's own handler
            r.jCheckboxNetworkEnable.setSelected(false);
            Method clear = RodDNA.class.getDeclaredMethod("jCheckboxNetworkEnableActionPerformed", java.awt.event.ActionEvent.class);
            clear.setAccessible(true);
            clear.invoke(r, (Object) null);
            assertFalse(r.jMenuItemProfile.isVisible() || r.jMenuItemQuery.isVisible());
            assertEquals("false", new ProgramProperties().getProgramProperty("EnableNetwork"));
            assertEquals("16", new ProgramProperties().getProgramProperty("ModelsGuideFractionValue"));
        } finally {
            System.clearProperty("rtdir");
        }
    }
}
