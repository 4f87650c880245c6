package com.dranetor.RodDNA.core;

import com.dranetor.RodDNA.rmi.RodDNARMIServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.zip.GZIPOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test support: a working folder laid from 001_RodDNA/data, the stand-in server on a free port,
 * a trap for System.exit, and a thread that answers the program's modal dialogs by title.
 */
public class Gui {
    public static final File DATA = new File(System.getProperty("roddna.data", "../../001_RodDNA/data"));
    public static volatile Integer exitCode = null;
    private static volatile boolean trap = false;
    public static final List<String> seen = new ArrayList<String>();
    private static final Map<String, Consumer<Window>> answers = new HashMap<String, Consumer<Window>>();
    private static final List<Window> answered = new ArrayList<Window>(), shown = new ArrayList<Window>();
    public static RodDNARMIServer server;
    public static int port;

    static {
        System.setSecurityManager(new SecurityManager() {
            // The empty body grants every permission, unlike java.lang.SecurityManager, whose
            // checkPermission throws a SecurityException when the policy in effect does not grant
            // the permission asked for.
            public void checkPermission(Permission p) { }
            // Unlike SecurityManager.checkExit, which only passes an exitVM permission to
            // checkPermission, this one throws SecurityException for any status while trap is set,
            // keeping the first status in exitCode, and lets the call through while trap is off.
            public void checkExit(int status) {
                // setDefaultCloseOperation(EXIT_ON_CLOSE) only asks whether exit is allowed
                if (!trap || java.util.Arrays.toString(new Throwable().getStackTrace()).contains("setDefaultCloseOperation")) return;
                if (exitCode == null) exitCode = status;
                throw new SecurityException("exit " + status);
            }
        });
        Thread t = new Thread() {
            public void run() {
                while (true) {
                    for (final Window w : Window.getWindows()) {
                        if (!(w instanceof Dialog) || !w.isShowing() || answered.contains(w)) continue;
                        final Consumer<Window> a;
                        synchronized (answers) { a = answers.get(((Dialog) w).getTitle()); }
                        if (a == null) continue;
                        // answered a sweep after it shows: a dialog hidden before its modal loop starts never returns
                        if (!shown.contains(w)) { shown.add(w); continue; }
                        answered.add(w);
                        synchronized (seen) { seen.add(((Dialog) w).getTitle() + ": " + message(w)); }
                        SwingUtilities.invokeLater(() -> a.accept(w));
                    }
                    try { Thread.sleep(100); } catch (InterruptedException e) { }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /** Fresh folder contents (the test JVM's working directory) and a fresh stand-in server. */
    public static void setUp() throws Exception {
        for (File f : new File(".").listFiles()) if (f.isFile()) f.delete();
        for (File f : DATA.listFiles()) if (f.isFile()) copy(f, new File(f.getName()));
        synchronized (answers) { answers.clear(); }
        synchronized (seen) { seen.clear(); }
        exitCode = null;
        trap = true;
        ServerSocket s = new ServerSocket(0);
        port = s.getLocalPort();
        s.close();
        System.setProperty("roddna.rmi.port", "" + port);
        server = RodDNARMIServer.start(port, new File("server.dat"));
    }

    public static void tearDown() throws Exception {
        trap = false;
        // a program's daemon outlives its window and would poll the next test's server (same host, new port)
        for (Window w : Window.getWindows()) {
            if (w instanceof RodDNA && ((RodDNA) w).getTheNetworkDaemonObject() != null) ((RodDNA) w).getTheNetworkDaemonObject().cleanUp();
            w.dispose();
        }
        if (server != null) server.stop();
        server = null;
    }

    public static void answer(String title, Consumer<Window> a) {
        synchronized (answers) { answers.put(title, a); }
    }

    public static boolean saw(String text) {
        synchronized (seen) { return seen.toString().contains(text); }
    }

    /** An operator already on the server, and RodDNANetwork.rdn naming them (servers row as shipped). */
    public static void registered(String user, String expertise, String state, String country) throws Exception {
        operator(user, expertise, state, country);
        network(user, expertise, state, country);
    }

    /** An operator on the server only. */
    public static void operator(String user, String expertise, String state, String country) {
        com.dranetor.RodDNA.rmi.OperatorType ot = new com.dranetor.RodDNA.rmi.OperatorType();
        ot.oUserName = user;
        ot.oPassWord = "pass1";
        ot.oEMail = user + "@example.org";
        ot.oExpertise = expertise;
        ot.oState = state;
        ot.oCountry = country;
        ot.oName = ot.oAddress1 = ot.oCity = ot.oPostalCode = "x";
        ot.oXMLShareIDs = "[Everyone]";
        ot.oEnabled = 1;
        server.putOperator(ot);
    }

    public static void network(String user, String expertise, String state, String country) throws Exception {
        String xml = "<network><username>" + user + "</username><expertise>" + expertise + "</expertise><state>" + state
                + "</state><country>" + country + "</country><servers>localhost</servers></network>";
        GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream("RodDNANetwork.rdn"));
        out.write(xml.getBytes("UTF-8"));
        out.close();
    }

    public static void copy(File from, File to) throws Exception {
        FileInputStream in = new FileInputStream(from);
        FileOutputStream out = new FileOutputStream(to);
        in.transferTo(out);
        in.close();
        out.close();
    }

    public static String message(Window w) {
        JOptionPane p = find(w, JOptionPane.class, null);
        return p == null ? "" : String.valueOf(p.getMessage());
    }

    public static void click(Container c, String text) {
        find(c, AbstractButton.class, text).doClick();
    }

    public static void type(Object o, String field, String text) {
        ((JTextField) get(o, field)).setText(text);
    }

    public static Object get(Object o, String field) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) return (T) k;
            if (k instanceof Container) {
                T t = find((Container) k, type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Waits until the condition holds (at most 30 s). */
    public static boolean waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 300 && !c.getAsBoolean(); i++) Thread.sleep(100);
        return c.getAsBoolean();
    }

    /** Fills the Profile / Registration dialog of a new user. */
    public static void fillProfile(Window d, String user, String pass, String confirm) {
        type(d, "jTextFieldUserName", user);
        type(d, "jPasswordFieldPassWord", pass);
        type(d, "jPasswordFieldConfirmPassWord", confirm);
        type(d, "jTextFieldEMail", user + "@example.org");
        type(d, "jTextFieldName", "Rod Maker");
        type(d, "jTextFieldAddress1", "1 Cane St");
        type(d, "jTextFieldCity", "Springfield");
        type(d, "jTextFieldPostalCode", "12345");
        type(d, "jTextFieldCountry", "Albania");
    }
}
