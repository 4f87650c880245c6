/*
 * Tests the installer end to end: each test writes a script into a JUnit temporary folder, runs
 * RodDNAInstaller.main on it, and checks the files, widgets or output that result. Further tests
 * exercise util classes on their own. The console test redirects System.in and user.home and
 * restores user.home in a finally block. The wizard tests take the newest frame and drive its
 * buttons through invokeAndWait on the event thread. The find helper walks the component tree by
 * type and button text, and reflection reaches the private jLabelTitle field and the
 * JarClassLoader constructor.
 */
package com.dranetor.RodDNA.installer;

import com.dranetor.RodDNA.installer.util.AssociativeFile;
import com.dranetor.RodDNA.installer.util.MetaJarClassLoader;
import com.dranetor.RodDNA.installer.util.ResourceMgr;
import com.dranetor.RodDNA.installer.util.Unzip;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class RodDNAInstallerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    /** A hidden window runs the script on the console, past its comments: input default, UNZIP, EXEC_JAVA, WRITE, DESKTOP_ICON. */
    @Test
    public void scriptInstallsOnConsole() throws Exception {
        // ZipOutputStream writes data descriptors, so the entries' sizes read as -1
        ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(new File(tmp.getRoot(), "p.zip")));
        zout.putNextEntry(new ZipEntry("lib/a.txt"));
        zout.write("hello".getBytes("UTF-8"));
        zout.close();
        File script = write("s.conf", "_HIDE\n/* the\npaths */\nSET, <DIR>, " + tmp.getRoot() + " /* here */\n/* folder */\n"
            + "INPUT_DIR, Folder, <INSTALL_DIR>, Install into:, <DIR>/inst\n"
            + "UNZIP, Unpack, <DIR>/p.zip, <INSTALL_DIR>, Unpacking\n"
            + "EXEC_JAVA, Unzip, com.dranetor.RodDNA.installer.util.Unzip, <DIR>/p.zip, <DIR>/copy\n"
            + "WRITE, Script, <INSTALL_DIR>/run.sh, cd <INSTALL_DIR>\\nrun\n"
            + "WRITE, Note, <DIR>/note.txt,\"say \\\"hi, you\\\" now\"\n"
            + "DESKTOP_ICON, Icon, RodDNA, sh run.sh, RodDNAIcon.gif\n"
            + "FINAL, Done, Installed, All done\n");
        // Empty stdin makes readLine return null, so INPUT_DIR takes its default <DIR>/inst.
        System.setIn(new ByteArrayInputStream(new byte[0]));
        String home = System.getProperty("user.home");
        // user.home points at the temporary folder, which has no Desktop folder, so DESKTOP_ICON
        // writes under .local/share/applications there.
        System.setProperty("user.home", tmp.getRoot().getPath());
        try {
            // main returns only after the whole script has run, since a hidden run shows no page.
            RodDNAInstaller.main(new String[] {script.getPath()});
        } finally {
            System.setProperty("user.home", home);
        }
        File inst = new File(tmp.getRoot(), "inst");
        assertEquals("hello", read(new File(inst, "lib/a.txt")));
        // EXEC_JAVA ran Unzip's main on the same archive into the copy folder.
        assertEquals("hello", read(new File(tmp.getRoot(), "copy/lib/a.txt")));
        // The \n in the script became a real newline, and <INSTALL_DIR> the chosen folder.
        assertEquals("cd " + inst + "\nrun", read(new File(inst, "run.sh")));
        assertEquals("say \"hi, you\" now", read(new File(tmp.getRoot(), "note.txt")));
        assertTrue(read(new File(tmp.getRoot(), ".local/share/applications/RodDNA.desktop"))
            .contains("Name=RodDNA\nExec=sh run.sh\nIcon=RodDNAIcon.gif\n"));
    }

    /**
     * Depth-first search that returns the first component of the type whose button text matches.
     * The text is compared only when given, and then the component is cast to AbstractButton, so
     * pass a text only for button types.
     */
    private static Component find(Container c, Class type, String text) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && (text == null || text.equals(((AbstractButton)k).getText())))
                return k;
            Component f = k instanceof Container ? find((Container)k, type, text) : null;
            if (f != null)
                return f;
        }
        return null;
    }

    /** The wizard pages: Next keeps the input for later pages, Back returns to the input page. */
    @Test
    public void wizardNextAndBack() throws Exception {
        File script = write("w.conf", "INPUT, Name, <NAME>, Your name:, Joe\nDISPLAY, Hello, Hello <NAME>\n");
        RodDNAInstaller.main(new String[] {script.getPath()});
        // main returns once the first page is shown, and the newest frame is taken to be that
        // window.
        final Frame w = Frame.getFrames()[Frame.getFrames().length - 1];
        final JTextArea text = (JTextArea)find(w, JTextArea.class, null);
        final JTextField value = (JTextField)find(w, JTextField.class, null);
        // invokeAndWait runs the clicks on the event thread and waits, so each handler has
        // finished before the next line and the assertions run.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((AbstractButton)find(w, AbstractButton.class, "Next >")).doClick();
                value.setText("Ann");
                ((AbstractButton)find(w, AbstractButton.class, "Next >")).doClick();
                assertEquals("Hello Ann", text.getText());
                ((AbstractButton)find(w, AbstractButton.class, "< Back")).doClick();
                // Back shows the input page again, filled from vars rather than the default Joe.
                assertEquals("Ann", value.getText());
                assertTrue(value.isShowing());
                w.dispose();
            }
        });
    }

    /** _SET_COL, title paints the title's background in the colour given. */
    @Test
    public void setColColoursTheTitle() throws Exception {
        File script = write("c.conf", "_SET_COL, title, 200, 0, 0\nDISPLAY, Hello, Hi\n");
        RodDNAInstaller.main(new String[] {script.getPath()});
        final Frame w = Frame.getFrames()[Frame.getFrames().length - 1];
        // jLabelTitle is private, so reflection reads it from the frame.
        java.lang.reflect.Field f = RodDNAInstaller.class.getDeclaredField("jLabelTitle");
        f.setAccessible(true);
        final JLabel title = (JLabel)f.get(w);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Paints the laid-out label into an image so the real pixels can be checked.
                BufferedImage img = new BufferedImage(title.getWidth(), title.getHeight(), BufferedImage.TYPE_INT_RGB);
                title.paint(img.getGraphics());
                // The pixel near the top right lies beyond the left-aligned title text, so it
                // shows the background, which is painted only because _SET_COL also made the label
                // opaque.
                assertEquals(new Color(200, 0, 0).getRGB(), img.getRGB(title.getWidth() - 2, 1));
                w.dispose();
            }
        });
    }

    @Test
    public void associativeFileMainPrintsPairs() throws Exception {
        File f = write("a.properties", "# settings\n/* RodDNA */\nname = RodDNA\n");
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // System.out is captured here and restored in the finally block.
        System.setOut(new PrintStream(buf));
        try {
            AssociativeFile.main(new String[] {f.getPath()});
        } finally {
            System.setOut(out);
        }
        assertEquals("<name>='RodDNA'", buf.toString().trim());
    }

    /** What no strategy finds: no image, an empty file, ClassNotFoundException from each class loader. */
    @Test
    public void missingResources() throws Exception {
        assertNull(ResourceMgr.retrieveImageIcon("nosuch.gif"));
        assertEquals("", ResourceMgr.retrieveFile("nosuch.txt"));
        File jar = new File(tmp.getRoot(), "e.jar");
        // A jar holding only a manifest, so any class lookup in it must fail.
        new JarOutputStream(new FileOutputStream(jar), new Manifest()).close();
        java.lang.reflect.Constructor jcl = Class.forName("com.dranetor.RodDNA.installer.util.JarClassLoader")
            .getDeclaredConstructor(String.class);
        jcl.setAccessible(true);
        ClassLoader loaders[] = {new MetaJarClassLoader(jar.getPath()), (ClassLoader)jcl.newInstance(jar.getPath())};
        // Each loader must throw ClassNotFoundException; returning a class reaches fail().
        for (ClassLoader cl : loaders)
            try {
                cl.loadClass("no.such.Main");
                fail();
            } catch (ClassNotFoundException cnfe) {}
        try {
            ResourceMgr.retrieveClass("no.such.Main");
            fail();
        } catch (ClassNotFoundException cnfe) {}
    }

    /** One entry by name; a lost archive is told to the caller; a broken one ends the process with status 1. */
    @Test
    public void unzipEntryAndFailures() throws Exception {
        File zip = new File(tmp.getRoot(), "p.zip");
        ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(zip));
        zout.putNextEntry(new ZipEntry("a.txt"));
        zout.write(new byte[100000]);
        zout.putNextEntry(new ZipEntry("b.txt"));
        zout.write("hello".getBytes("UTF-8"));
        zout.close();
        File out = new File(tmp.getRoot(), "out");
        Unzip u = new Unzip(zip.getPath(), out.getPath());
        // Extracts only b.txt, named by a fresh ZipEntry, past the 100000-byte a.txt.
        u.uncompress(new ZipEntry("b.txt"), false);
        assertEquals("hello", read(new File(out, "b.txt")));
        File broken = new File(tmp.getRoot(), "broken.zip");
        // broken.zip keeps only the first 60 bytes of the archive, so the records at its end are
        // gone.
        Files.write(broken.toPath(), java.util.Arrays.copyOf(Files.readAllBytes(zip.toPath()), 60));
        zip.delete();
        // With the archive deleted, uncompress on u fails and reports it by returning false.
        assertFalse(u.uncompress(false));
        // The broken archive is tried in a separate JVM, since an exit with status 1 would end the
        // test's own process. The classpath is the folder or jar Unzip was loaded from.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            new File(Unzip.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
            Unzip.class.getName(), broken.getPath(), out.getPath()).inheritIO().start();
        assertEquals(1, p.waitFor());
    }
}
