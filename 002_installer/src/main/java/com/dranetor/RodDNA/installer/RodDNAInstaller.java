/*
 * Runs an install script as a Swing wizard. main reads the script into ScriptCommand objects, and
 * advance walks them from an index: it applies meta and SET commands at once, runs console
 * commands (and every command while hidden) on the console, and stops at the first command that
 * needs a page. showPage fills the one reusable page for that command. The Next and Back handlers
 * then call advance again, from the following command or from the command's
 * prevInteractiveCommand. All commands share the vars map of substitutions, which SET, input pages
 * and console input fill, and which subst and text read. Action commands go through act, on a
 * worker thread when shown on a page, and report through log and progress.
 */
package com.dranetor.RodDNA.installer;

import com.dranetor.RodDNA.installer.util.MetaJarClassLoader;
import com.dranetor.RodDNA.installer.util.MetaUt;
import com.dranetor.RodDNA.installer.util.ResourceMgr;
import com.dranetor.RodDNA.installer.util.StringManip;
import com.dranetor.RodDNA.installer.util.StringQuoteTokenizer;
import com.dranetor.RodDNA.installer.util.Unzip;
import com.dranetor.RodDNA.installer.util.Ut;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The installer: runs the commands of a script in order as a wizard, one page for each
 * interactive command with Back, Next and Cancel. The *_CONSOLE commands, and every command while
 * the window is hidden (_HIDE), run on the console instead.
 */
public class RodDNAInstaller extends javax.swing.JFrame {

    /**
     * Argument: the script, found through ResourceMgr; BootstrapJarClassLoader passes "sample.conf".
     */
    public static void main(String[] argv) {
        Version.writeInfo();
        // With no argument the script name falls back to sample.conf.
        ScriptReader sr = new ScriptReader(argv.length > 0 ? argv[0] : "sample.conf");
        // advance(0) runs the script up to its first page and returns; from then on the Swing
        // button handlers drive the rest, so main ends while the window stays open.
        new RodDNAInstaller(sr.scriptCommands).advance(0);
    }

    /**
     * The parsed script; each Step and each prevInteractiveCommand refers to a command by its
     * index in this array.
     */
    private ScriptCommand[] cmds;
    /**
     * Index of the command being run or shown, -1 until advance first runs. The Next, Back and
     * Browse handlers and log all read cmds[current], so it must still name the shown page while
     * that page waits for a click.
     */
    private int current = -1;
    private ScriptCommand page = null;                          // the command whose page is shown
    private boolean hidden = false;                             // set by _HIDE, cleared by _SHOW
    /**
     * The substitutions: keys are the tags that SET and the INPUT commands name, e.g. <INSTALL_DIR>.
     */
    private HashMap vars = new HashMap();
    /**
     * One Step per listed command, in script order, so row i of the step list pairs with
     * steps.get(i) and the command index it holds.
     */
    private Vector steps = new Vector();
    /**
     * One reader is kept for the whole run, so lines already buffered from System.in are not lost
     * between console inputs.
     */
    private BufferedReader console = new BufferedReader(new InputStreamReader(System.in));

    public RodDNAInstaller(ScriptCommand[] cmds) {
        this.cmds = cmds;
        initComponents();
        setTitle(Version.getFQName());
        // <HOME> is preset so a script can name the user's home folder before any SET.
        vars.put("<HOME>", System.getProperty("user.home"));
        Vector names = new Vector();
        // Only commands marked isStep and of a known type get a row in the step list.
        for (int i=0; i<cmds.length; i++)
            if (cmds[i].isStep && cmds[i].cmdType!=ScriptCommand.UNKNOWN) {
                steps.add(new Step(cmds[i].name, i));
                names.add(cmds[i].name);
            }
        jListSteps.setListData(names);
        // Default size; a later _DIMS command replaces it.
        setSize(600, 400);
        setLocationRelativeTo(null);
    }

    /**
     * Runs the commands from index i on until one needs a page; past the last one the installer
     * ends.
     */
    private void advance(int i) {
        // The loop index is stored in current, so applyMeta, act and log can tell which command
        // runs.
        for (current=i; current<cmds.length; current++) {
            ScriptCommand sc = cmds[current];
            if (sc.isMeta())
                applyMeta(sc);
            else if (sc.cmdType==ScriptCommand.SET)
                vars.put(sc.params[0], subst(sc.params[1]));
            else if (sc.cmdType==ScriptCommand.UNKNOWN)
                Ut.error("Unknown command in script, command "+current+" skipped");
            else if (hidden || sc.cmdType==ScriptCommand.INPUT_CONSOLE || sc.cmdType==ScriptCommand.WRITE_CONSOLE
                    || sc.cmdType==ScriptCommand.DISPLAY_CONSOLE)
                runOnConsole(sc);
            else {
                // A page stops the loop; the script resumes only when a button handler calls
                // advance again.
                showPage(sc);
                return;
            }
        }
        // Reached only past the last command, e.g. after Next on the last page, and releases the
        // window.
        dispose();
    }

    /**
     * Console counterpart of showPage plus the Next handler. It prints the same texts, reads input
     * from the console and runs actions on the calling thread. For FINAL it only prints the start
     * command instead of offering to run it.
     */
    private void runOnConsole(ScriptCommand sc) {
        // Computed for every type, so a type with no body text prints nothing beyond its title or
        // prompt.
        String text = pageText(sc);
        // START and FINAL carry their title in params[0]; other types print no title line.
        if (sc.cmdType==ScriptCommand.START || sc.cmdType==ScriptCommand.FINAL)
            Ut.infoln(text(sc.params[0]));
        if (text.length()>0)
            Ut.infoln(text);
        if (isInput(sc)) {
            // The substituted default shows in brackets after the prompt, e.g. "Install into:
            // [/home/u/inst]".
            Ut.infoln(text(sc.params[1])+" ["+subst(sc.params[2])+"]");
            String line = null;
            try {
                line = console.readLine();
            } catch (IOException ioe) {}
            // End of input (null), an empty line or an IOException all keep the substituted
            // default, so a run with no console input takes every default.
            vars.put(sc.params[0], line==null || line.length()==0 ? subst(sc.params[2]) : line);
        }
        else if (sc.cmdType==ScriptCommand.FINAL && sc.params[2]!=null)
            Ut.infoln("Start it with: "+subst(sc.params[2])+(sc.params[3]!=null ? " (in "+subst(sc.params[3])+")" : ""));
        else if (isAction(sc))
            act(sc);
    }

    /**
     * One page is reused for every interactive command, and each widget is shown or hidden by
     * type, so a new page type must set every widget it uses here.
     */
    private void showPage(ScriptCommand sc) {
        // page records which command is shown, and log appends only while it is still
        // cmds[current]; fsc is the final copy the worker thread needs.
        final ScriptCommand fsc = page = sc;
        int t = sc.cmdType;
        jLabelTitle.setText(t==ScriptCommand.START || t==ScriptCommand.FINAL ? text(sc.params[0]) : sc.name);
        // Only START_IMG takes an icon; every other type clears the icon left by the previous
        // page.
        jLabelTitle.setIcon(t==ScriptCommand.START_IMG ? ResourceMgr.retrieveImageIcon(subst(sc.params[0])) : null);
        jTextAreaText.setText(pageText(sc));
        jLabelPrompt.setVisible(isInput(sc));
        jPanelValue.setVisible(isInput(sc));
        jButtonBrowse.setVisible(t==ScriptCommand.INPUT_FILE || t==ScriptCommand.INPUT_DIR);
        jProgressBar.setVisible(t==ScriptCommand.UNZIP);
        // Reset so that an UNZIP page reached again through Back starts at zero.
        jProgressBar.setValue(0);
        jCheckBoxStart.setVisible(t==ScriptCommand.FINAL && sc.params[2]!=null);
        if (isInput(sc)) {
            jLabelPrompt.setText(text(sc.params[1]));
            // A value already in vars wins over the default, so a page reached again through Back
            // shows what was entered, not the script's default.
            jTextFieldValue.setText(vars.containsKey(sc.params[0]) ? (String)vars.get(sc.params[0]) : subst(sc.params[2]));
        }
        if (t==ScriptCommand.FINAL && sc.params[2]!=null)
            jCheckBoxStart.setText("Start now: "+subst(sc.params[2]));
        jButtonNext.setText(t==ScriptCommand.FINAL ? "Finish" : "Next >");
        // Selects the list row whose Step points at this command; a command without a Step leaves
        // the previous selection.
        for (int i=0; i<steps.size(); i++)
            if (((Step)steps.get(i)).index==current)
                jListSteps.setSelectedIndex(i);
        // Back needs an earlier interactive command and is never offered on FINAL; the flag is
        // kept so it can be restored after an action.
        final boolean back = sc.prevInteractiveCommand!=-1 && t!=ScriptCommand.FINAL;
        jButtonBack.setEnabled(back);
        setVisible(true);
        if (isAction(sc)) {
            jButtonBack.setEnabled(false);
            jButtonNext.setEnabled(false);
            // The work runs off the event thread so the page keeps painting progress and log
            // lines. Both buttons stay disabled until it ends, so current cannot move while act
            // and log read it.
            new Thread() {
                public void run() {
                    act(fsc);
                    // Buttons come back on the event thread whatever the outcome, since act
                    // catches its own exceptions.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            jButtonBack.setEnabled(back);
                            jButtonNext.setEnabled(true);
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * The text a page shows under its title (or the console prints), substituted and escaped.
     */
    private String pageText(ScriptCommand sc) {
        // Each type keeps its text at a different parameter, e.g. params[1] for START and
        // params[3] for the INPUT types; a SHOW page displays a whole resource file instead.
        switch (sc.cmdType) {
            case ScriptCommand.START:
            case ScriptCommand.START_IMG:
            case ScriptCommand.FINAL:
                return text(sc.params[1]);
            case ScriptCommand.DISPLAY:
            case ScriptCommand.DISPLAY_CONSOLE:
                return text(sc.params[0]);
            case ScriptCommand.SHOW:
                return ResourceMgr.retrieveFile(subst(sc.params[0]));
            case ScriptCommand.UNZIP:
            case ScriptCommand.COPY:
                return text(sc.params[2]);
            case ScriptCommand.INPUT:
            case ScriptCommand.INPUT_FILE:
            case ScriptCommand.INPUT_DIR:
                return text(sc.params[3]);
        }
        // Other types, e.g. WRITE or the EXEC ones, have no body text, so their page starts empty
        // and only log lines appear on it.
        return "";
    }

    /**
     * Does the work of UNZIP, COPY, WRITE, WRITE_CONSOLE, EXEC_JAR, EXEC_JAR_METHOD, EXEC_JAVA and
     * DESKTOP_ICON, telling the outcome on the page or the console.
     */
    private void act(ScriptCommand sc) {
        // Every parameter is substituted up front, so <INSTALL_DIR>/run.sh becomes a real path
        // before use. p[0] is the first parameter after the step name, as the case comments show.
        String p[] = new String[sc.params.length];
        for (int i=0; i<p.length; i++)
            p[i] = subst(sc.params[i]);
        try {
            switch (sc.cmdType) {
                case ScriptCommand.UNZIP:                          // UNZIP, name, zip, folder, text
                    Unzip u = new Unzip(p[0], p[1]);
                    int ret;
                    // Each value other than -1 moves the bar; -1 ends the loop, after which 100
                    // marks completion.
                    while ((ret=u.chunkuncompress(false, true, true))!=-1)
                        progress(ret);
                    progress(100);
                    log(u.getExtractedFilesList().size()+" files unpacked into "+p[1]);
                    break;
                case ScriptCommand.COPY:                           // COPY, name, resource, file, text
                    // The resource is read whole into memory in 4 KB chunks before anything is
                    // written.
                    InputStream is = ResourceMgr.openResource(p[0]);
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    byte b[] = new byte[4096];
                    int chunk;
                    while ((chunk=is.read(b))!=-1)
                        bout.write(b, 0, chunk);
                    is.close();
                    // getAbsoluteFile gives a bare name such as a.txt a parent folder, so mkdirs
                    // is never called on null.
                    new File(p[1]).getAbsoluteFile().getParentFile().mkdirs();
                    // Logged only when the write succeeds; a failure has already been reported by
                    // writeBinFile, and the script goes on.
                    if (Ut.writeBinFile(p[1], bout.toByteArray(), true))
                        log("Copied "+p[0]+" to "+p[1]);
                    break;
                case ScriptCommand.WRITE:                          // WRITE, name, [file,] text
                case ScriptCommand.WRITE_CONSOLE:
                    // The text is taken from the raw parameter through text(), so unlike p[1] it
                    // is escaped as well as substituted.
                    String text = text(sc.params[1]);
                    // With no file the text is only logged, on the console and on the page.
                    if (p[0]==null)
                        log(text);
                    else {
                        PrintWriter out = Ut.openOut(p[0]);
                        out.print(text);
                        out.close();
                        log("Written "+p[0]);
                    }
                    break;
                case ScriptCommand.EXEC_JAR:                       // EXEC_JAR, name, jar, args...
                    MetaJarClassLoader mjcl = new MetaJarClassLoader(p[0]);
                    // rest drops the jar path, so p = {app.jar, -v} passes {-v} to the jar's main
                    // class.
                    mjcl.invokeClass(mjcl.getMainClassName(), rest(p, 1));
                    log("Run "+p[0]);
                    break;
                case ScriptCommand.EXEC_JAR_METHOD:                // EXEC_JAR_METHOD, name, jar, class, method, args...
                    log(p[1]+"."+p[2]+": "+new MetaJarClassLoader(p[0]).simpleInvokeMethod(p[1], p[2], rest(p, 3)));
                    break;
                case ScriptCommand.EXEC_JAVA:                      // EXEC_JAVA, name, class, args...
                    // The argument array is wrapped in an Object[] so that the whole String[] is
                    // the one argument handed to main.
                    MetaUt.simpleInvokeStaticMethod(ResourceMgr.retrieveClass(p[0]), "main", new Object[] {rest(p, 1)});
                    log("Run "+p[0]);
                    break;
                case ScriptCommand.DESKTOP_ICON:                   // DESKTOP_ICON, name, icon name, command, icon
                    // Uses the Desktop folder under user.home when it exists, otherwise
                    // .local/share/applications under it.
                    File dir = new File(System.getProperty("user.home"), "Desktop");
                    if (!dir.isDirectory())
                        dir = new File(System.getProperty("user.home"), ".local/share/applications");
                    dir.mkdirs();
                    // The file is named after the icon name p[0], e.g. RodDNA.desktop, and an
                    // existing one is replaced.
                    File f = new File(dir, p[0]+".desktop");
                    PrintWriter desk = Ut.openOut(f.getPath());
                    desk.print("[Desktop Entry]\nType=Application\nName="+p[0]+"\nExec="+p[1]+"\nIcon="+p[2]+"\nTerminal=false\n");
                    desk.close();
                    f.setExecutable(true);
                    log("Desktop icon "+f);
                    break;
            }
        } catch (Exception e) {
            // Any failure ends only this command: it is logged under the step name and advance
            // goes on with the next command.
            log("Error in step '"+sc.name+"': "+e);
        }
    }

    private void applyMeta(ScriptCommand sc) {
        try {
            switch (sc.cmdType) {
                case ScriptCommand._DIMS:
                    // Width and height in pixels; the window is re-centred on the new size.
                    setSize(Integer.parseInt(sc.params[0]), Integer.parseInt(sc.params[1]));
                    setLocationRelativeTo(null);
                    break;
                case ScriptCommand._TITLE:
                    setTitle(text(sc.params[0]));
                    break;
                case ScriptCommand._HIDE:
                    hidden = true;
                    // From here advance sends every command to the console until _SHOW.
                    setVisible(false);
                    break;
                case ScriptCommand._SHOW:
                    hidden = false;                                 // the next page shows the window
                    break;
                case ScriptCommand._SET_COL:                        // _SET_COL, part, red, green, blue
                    part(sc.params[0]).setBackground(new Color(Integer.parseInt(sc.params[1]),
                        Integer.parseInt(sc.params[2]), Integer.parseInt(sc.params[3])));
                    part(sc.params[0]).setOpaque(true);             // the title label paints no background otherwise
                    break;
                case ScriptCommand._SET_FONT:                       // _SET_FONT, part, font name, style, size
                    part(sc.params[0]).setFont(new Font(sc.params[1], Integer.parseInt(sc.params[2]),
                        Integer.parseInt(sc.params[3])));
                    break;
                case ScriptCommand._LOOK_AND_FEEL:
                    // Takes a look-and-feel class name; updateComponentTreeUI restyles the widgets
                    // already built.
                    UIManager.setLookAndFeel(sc.params[0]);
                    SwingUtilities.updateComponentTreeUI(this);
                    break;
                case ScriptCommand._STEP_HIDE:
                    jScrollPaneSteps.setVisible(false);
                    break;
                case ScriptCommand._STEP_SHOW:
                    jScrollPaneSteps.setVisible(true);
                    break;
            }
        } catch (Exception e) {
            // A bad number, an unknown look and feel or a missing parameter ends only this meta
            // command; the script goes on.
            Ut.error("Error in script, command "+current+": "+e);
        }
    }

    /**
     * The window part that _SET_COL and _SET_FONT name: title, steps, buttons or text.
     */
    private JComponent part(String name) {
        // A null name throws here, and applyMeta's catch reports it.
        if (name.equals("title"))
            return jLabelTitle;
        if (name.equals("steps"))
            return jListSteps;
        if (name.equals("buttons"))
            return jPanelButtons;
        // Any other name, including a misspelt one, falls through to the text area.
        return jTextAreaText;
    }

    private static boolean isInput(ScriptCommand sc) {
        return sc.cmdType==ScriptCommand.INPUT || sc.cmdType==ScriptCommand.INPUT_FILE
            || sc.cmdType==ScriptCommand.INPUT_DIR || sc.cmdType==ScriptCommand.INPUT_CONSOLE;
    }

    /**
     * The types act handles; on a page they run on a worker thread with the buttons disabled.
     */
    private static boolean isAction(ScriptCommand sc) {
        switch (sc.cmdType) {
            case ScriptCommand.UNZIP:
            case ScriptCommand.COPY:
            case ScriptCommand.WRITE:
            case ScriptCommand.WRITE_CONSOLE:
            case ScriptCommand.EXEC_JAR:
            case ScriptCommand.EXEC_JAR_METHOD:
            case ScriptCommand.EXEC_JAVA:
            case ScriptCommand.DESKTOP_ICON:
                return true;
        }
        return false;
    }

    private String subst(String s) {
        // Replaces the tags held in vars, e.g. <HOME> by the user's home folder.
        return StringManip.makeSubsts(s, vars);
    }

    private String text(String s) {
        // Tags are replaced first, so text brought in by a tag's value is escaped too.
        return StringManip.escape(subst(s), File.separatorChar=='/');
    }

    private static String[] rest(String[] p, int from) {
        // Copies p from index from to the end, e.g. rest({a,b,c}, 1) gives {b,c}. from equal to
        // p.length gives an empty array; a larger from throws, which act catches.
        String r[] = new String[p.length-from];
        System.arraycopy(p, from, r, 0, r.length);
        return r;
    }

    /**
     * Tells the outcome of a command on the console, and on its page while that is shown.
     */
    private void log(final String msg) {
        // Always printed, so a hidden or console run keeps a full record.
        Ut.infoln(msg);
        // Skipped when the window is hidden or another page has replaced this command's page; the
        // append runs on the event thread because act may be on the worker.
        if (!hidden && page==cmds[current])
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    jTextAreaText.append(Ut.nl+msg);
                }
            });
    }

    private void progress(final int percent) {
        // No update while hidden; otherwise the value is set on the event thread, since the caller
        // may be the worker.
        if (!hidden)
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    jProgressBar.setValue(percent);
                }
            });
    }

    /**
     * Starts the command in the folder (null: the current one) and leaves it running.
     */
    private void startProgram(String command, String folder) {
        Vector v = new Vector();
        // Splits the command at spaces into the program and its arguments with
        // StringQuoteTokenizer.
        StringQuoteTokenizer st = new StringQuoteTokenizer(command, " ");
        while (st.hasMoreTokens())
            v.add(st.nextToken());
        try {
            // A null folder leaves the process in the installer's working folder; inheritIO shares
            // the console, and the process is not waited for.
            new ProcessBuilder(v).directory(folder==null ? null : new File(folder)).inheritIO().start();
        } catch (IOException ioe) {
            Ut.error("Error starting '"+command+"':"+ioe);
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        jScrollPaneSteps = new javax.swing.JScrollPane();
        jListSteps = new javax.swing.JList();
        jPanelPage = new javax.swing.JPanel();
        jLabelTitle = new javax.swing.JLabel();
        jScrollPaneText = new javax.swing.JScrollPane();
        jTextAreaText = new javax.swing.JTextArea();
        jPanelInput = new javax.swing.JPanel();
        jLabelPrompt = new javax.swing.JLabel();
        jPanelValue = new javax.swing.JPanel();
        jTextFieldValue = new javax.swing.JTextField();
        jButtonBrowse = new javax.swing.JButton();
        jProgressBar = new javax.swing.JProgressBar();
        jCheckBoxStart = new javax.swing.JCheckBox();
        jPanelButtons = new javax.swing.JPanel();
        jButtonBack = new javax.swing.JButton();
        jButtonNext = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();

        // Closing the window does nothing by itself; the listener below routes it to Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // Fixed width for the step list on the west side; the page takes the centre and the
        // buttons the south.
        jScrollPaneSteps.setPreferredSize(new java.awt.Dimension(150, 100));
        jListSteps.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneSteps.setViewportView(jListSteps);

        getContentPane().add(jScrollPaneSteps, java.awt.BorderLayout.WEST);

        jPanelPage.setLayout(new java.awt.BorderLayout(5, 5));

        jPanelPage.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Style 1 is Font.BOLD.
        jLabelTitle.setFont(new java.awt.Font("Dialog", 1, 16));
        jPanelPage.add(jLabelTitle, java.awt.BorderLayout.NORTH);

        jTextAreaText.setEditable(false);
        jTextAreaText.setLineWrap(true);
        jTextAreaText.setWrapStyleWord(true);
        jScrollPaneText.setViewportView(jTextAreaText);

        jPanelPage.add(jScrollPaneText, java.awt.BorderLayout.CENTER);

        // Prompt, value row, progress bar and start checkbox stack vertically under the text, and
        // showPage hides the ones a page does not use.
        jPanelInput.setLayout(new javax.swing.BoxLayout(jPanelInput, javax.swing.BoxLayout.Y_AXIS));

        jLabelPrompt.setAlignmentX(0.0F);
        jPanelInput.add(jLabelPrompt);

        jPanelValue.setLayout(new java.awt.BorderLayout(5, 0));

        jPanelValue.setAlignmentX(0.0F);
        jPanelValue.add(jTextFieldValue, java.awt.BorderLayout.CENTER);

        jButtonBrowse.setText("Browse...");
        jButtonBrowse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBrowseActionPerformed(evt);
            }
        });

        jPanelValue.add(jButtonBrowse, java.awt.BorderLayout.EAST);

        jPanelInput.add(jPanelValue);

        jProgressBar.setAlignmentX(0.0F);
        jProgressBar.setStringPainted(true);
        jPanelInput.add(jProgressBar);

        jCheckBoxStart.setAlignmentX(0.0F);
        jPanelInput.add(jCheckBoxStart);

        jPanelPage.add(jPanelInput, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jPanelPage, java.awt.BorderLayout.CENTER);

        jPanelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jButtonBack.setText("< Back");
        jButtonBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBackActionPerformed(evt);
            }
        });

        jPanelButtons.add(jButtonBack);

        jButtonNext.setText("Next >");
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });

        jPanelButtons.add(jButtonNext);

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jPanelButtons.add(jButtonCancel);

        getContentPane().add(jPanelButtons, java.awt.BorderLayout.SOUTH);

    }// </editor-fold>//GEN-END:initComponents

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        // current still names the shown page, since advance returned at it.
        ScriptCommand sc = cmds[current];
        // The field is stored even if unchanged, so the default becomes the value that later pages
        // and Back see.
        if (isInput(sc))
            vars.put(sc.params[0], jTextFieldValue.getText());
        // The checkbox counts only while shown, that is, when FINAL names a command to start.
        if (sc.cmdType==ScriptCommand.FINAL && jCheckBoxStart.isVisible() && jCheckBoxStart.isSelected())
            startProgram(subst(sc.params[2]), subst(sc.params[3]));
        // Continues with the next command; past the end advance disposes the window.
        advance(current+1);
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBackActionPerformed
        // Runs advance again from the earlier interactive command, so that command runs anew: its
        // page is rebuilt from vars, and an action there repeats its work.
        advance(cmds[current].prevInteractiveCommand);
    }//GEN-LAST:event_jButtonBackActionPerformed

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        Ut.infoln("Installation cancelled.");
        // Ends the process with status 1 at once, even while an action thread is running.
        System.exit(1);
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonBrowseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBrowseActionPerformed
        // The chooser opens at the path typed in the field.
        JFileChooser fc = new JFileChooser(jTextFieldValue.getText());
        // Only INPUT_DIR restricts the chooser to folders; INPUT_FILE keeps its default mode,
        // files only.
        if (cmds[current].cmdType==ScriptCommand.INPUT_DIR)
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Cancelling the dialog leaves the field as it was.
        if (fc.showOpenDialog(this)==JFileChooser.APPROVE_OPTION)
            jTextFieldValue.setText(fc.getSelectedFile().getAbsolutePath());
    }//GEN-LAST:event_jButtonBrowseActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Same path as Cancel, so closing the window also exits with status 1.
        jButtonCancelActionPerformed(null);
    }//GEN-LAST:event_formWindowClosing

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonBack;
    private javax.swing.JButton jButtonBrowse;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonNext;
    private javax.swing.JCheckBox jCheckBoxStart;
    private javax.swing.JLabel jLabelPrompt;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JList jListSteps;
    private javax.swing.JPanel jPanelButtons;
    private javax.swing.JPanel jPanelInput;
    private javax.swing.JPanel jPanelPage;
    private javax.swing.JPanel jPanelValue;
    private javax.swing.JProgressBar jProgressBar;
    private javax.swing.JScrollPane jScrollPaneSteps;
    private javax.swing.JScrollPane jScrollPaneText;
    private javax.swing.JTextArea jTextAreaText;
    private javax.swing.JTextField jTextFieldValue;
    // End of variables declaration//GEN-END:variables
}
