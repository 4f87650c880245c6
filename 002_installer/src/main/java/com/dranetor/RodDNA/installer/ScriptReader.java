/*
 * Reads an installer script resource line by line, strips comments, splits each remaining line
 * into a command word and arguments, and builds a ScriptCommand for it. After reading, it checks
 * the first command that is not a meta or SET line and inserts a default START before it unless it
 * is START or START_IMG. Finally it copies the list into scriptCommands and links each command to
 * the nearest earlier interactive one.
 */
package com.dranetor.RodDNA.installer;

import com.dranetor.RodDNA.installer.util.AssociativeFile;
import com.dranetor.RodDNA.installer.util.ResourceMgr;
import com.dranetor.RodDNA.installer.util.StringQuoteTokenizer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

public class ScriptReader {
    private Vector cmds = new Vector();

    public ScriptCommand scriptCommands[];

    /**
     * A line beginning with this sets the separator for all later lines; the rest of that line is
     * the new separator.
     */
    private static final String changeSep   ="_SEP_STR=";           // only parse , but allow change

    public static final String DEBUG        ="DEBUG";

    /**
     * Static, so a separator change persists into any later ScriptReader instance.
     */
    private static String sepString     =",";

    int lineNum;

    public ScriptReader(String scriptFile) {
        Reader r = new InputStreamReader(ResourceMgr.openResource(scriptFile));
        try {
            BufferedReader read = new BufferedReader(r);
            String line     = "";
            boolean inComment       = false;
            boolean justComment     = false;
            int idx         = -1;

            while ((line=read.readLine())!= null) {
                lineNum++;
                line = AssociativeFile.myTrim(line);
                if (line.length()==0)
                    continue;
                // // and # cut off the rest of the line before block comments are examined.
                if ((idx=line.indexOf("//"))!=-1)
                    line = line.substring(0, idx);
                if ((idx=line.indexOf("#"))!=-1)
                    line = line.substring(0,idx);
                if ((idx=line.indexOf("/*"))!=-1) {
                    inComment=true;
                    justComment=true;
                    String rest = line.substring(idx+2);
                    line = line.substring(0,idx);
                    // a /* ... */ that ends on this line keeps what follows it
                    if ((idx=rest.indexOf("*/"))!=-1) {
                        inComment=false;
                        line = line + rest.substring(idx+2);
                    }
                }
                if ((idx=line.indexOf("*/"))!=-1) {
                    inComment=false;
                    line = line.substring(idx+2);
                }
                if (inComment && !justComment)
                    continue;
                justComment=false;// (in this state of a single line /* ... */)
                line = AssociativeFile.myTrim(line);
                if (line.length()==0)
                    continue;
                // else process normal command
                addCommand(line);
            }
        }
        catch (IOException e) {}

        // if START not inserted at start, add it
        int j=0;
        // Meta and SET commands are passed over; the first other command decides. E.g. _TITLE,
        // SET, INPUT gets a START inserted at index 2, while a script made only of meta and SET
        // lines gets none.
        while (j<cmds.size()) {
            ScriptCommand sc = (ScriptCommand)cmds.elementAt(j);
            if (sc.meta || sc.cmdType==ScriptCommand.SET) {
                j++;
                continue;
            }
            if (sc.cmdType!= ScriptCommand.START && sc.cmdType!=ScriptCommand.START_IMG) {
                Vector v = new Vector();
                v.add("Start");
                v.add("Installing application");
                v.add("This wizard will guide you through the installation process");
                sc = new ScriptCommand("START", v);
                cmds.insertElementAt(sc, j);
            }
            break;
        }

        scriptCommands = new ScriptCommand[cmds.size()];
        int prevSC=-1;                                              // the last interactive one
        // prevSC trails one command behind, so each entry records the index of the last
        // interactive command before it, e.g. SET, START, INPUT give -1, -1, 1.
        for (int k=0; k<scriptCommands.length; k++) {
            scriptCommands[k]=(ScriptCommand)cmds.get(k);
            scriptCommands[k].prevInteractiveCommand = prevSC;
            if (scriptCommands[k].isInteractive)
                prevSC=k;
        }
    }

    private void addCommand(String cmdLine) {
        if (cmdLine.startsWith(changeSep))
        {
            sepString = cmdLine.substring(changeSep.length(), cmdLine.length());
            return;
        }

        // Only the params are trimmed; the command word is used exactly as the tokenizer returns
        // it.
        StringQuoteTokenizer st = new StringQuoteTokenizer(cmdLine, sepString, StringQuoteTokenizer.ESCAPE_IN_QUOTES);

        String cmd = st.nextToken();
        String tk;
        Vector params = new Vector();
        while (st.hasMoreTokens()) {
            tk = st.nextToken();
            tk = AssociativeFile.myTrim(tk);
            params.addElement(tk);
        }
        ScriptCommand sc = new ScriptCommand(cmd, params);
        cmds.addElement(sc);
        
    }


    /**
     * Prints each command's position followed by its debug line, in script order.
     */
    public void debug() {
        System.out.println("SCRIPT:");
        for (int i=0; i<scriptCommands.length;i++) {
            ScriptCommand sc = scriptCommands[i];
            System.out.println(i+"]"+sc.debug());
        }
        System.out.println("SCRIPT end:");
    }



} // end class ScriptReader
