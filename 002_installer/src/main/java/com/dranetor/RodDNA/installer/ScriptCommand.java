/*
 * Turns one script line, given as a command word plus its argument strings, into a typed command
 * record that the script reader collects. The constructor matches the word against a tag table
 * whose positions equal the type constants. It then copies the arguments into name and params in a
 * layout fixed for each type. Words starting with an underscore go to parseMeta instead, which
 * matches the meta table and offsets the type by META. isStep and isInteractive are set while
 * parsing, prevInteractiveCommand is filled in later by the reader once all commands are in order,
 * and debug renders the record as one text line.
 */
package com.dranetor.RodDNA.installer;

import com.dranetor.RodDNA.installer.util.Ut;

import java.util.Vector;

class ScriptCommand
    {
    /**
     * Type codes double as indexes into cmd_tags, so each value here must equal the position of
     * its tag string in that array.
     */
    public static final int SET           =0;                         // SET tag value
    public static final int INPUT         =1;
    public static final int INPUT_CONSOLE =2;
    public static final int UNZIP         =3;
    public static final int EXEC_JAR_METHOD =4;
    public static final int EXEC_JAVA     =5;
    public static final int WRITE         =6;
    public static final int WRITE_CONSOLE =7;
    public static final int DISPLAY       =8;
    public static final int DISPLAY_CONSOLE =9;
    public static final int SHOW          =10;

    public static final int INPUT_FILE    =11;
    public static final int FINAL         =12;
    public static final int EXEC_JAR      =13;                        // FIXME mixed with EXEC_JAR_METHOD?
    public static final int COPY          =14;
    public static final int INPUT_DIR     =15;

    public static final int START         =16;
    public static final int START_IMG     =17;

    public static final int DESKTOP_ICON  =18;

    /**
     * parseMeta computes meta codes as META plus the position in meta_cmd_tags, so _DIMS through
     * _STEP_SHOW must stay consecutive and in that table's order, e.g. _TITLE at position 1 gives
     * 51.
     */
    public static final int META          =50;              // meta tags start here
    public static final int _DIMS         =50;
    public static final int _TITLE        =51;
    public static final int _HIDE         =52;
    public static final int _SHOW         =53;
    public static final int _SET_COL      =54;
    public static final int _LOOK_AND_FEEL=55;
    public static final int _SET_FONT     =56;
    public static final int _STEP_HIDE    =57;
    public static final int _STEP_SHOW    =58;
    /**
     * A command word beginning with this prefix is parsed only against the meta table, never
     * against cmd_tags.
     */
    public static final String metaStart  ="_";

    /**
     * Left in cmdType when no tag matches; it lies outside both code ranges, so debug tests for it
     * before indexing either table.
     */
    public static final int UNKNOWN       =99;
    private String[] cmd_tags = {"SET", "INPUT", "INPUT_CONSOLE", "UNZIP","EXEC_JAR_METHOD", "EXEC_JAVA", "WRITE",
        "WRITE_CONSOLE", "DISPLAY", "DISPLAY_CONSOLE", "SHOW",
        "INPUT_FILE", "FINAL", "EXEC_JAR", "COPY", "INPUT_DIR", "START", "START_IMG","DESKTOP_ICON"};
    private String[] meta_cmd_tags = {"_DIMS","_TITLE","_HIDE","_SHOW","_SET_COL","_LOOK_AND_FEEL","_SET_FONT",
        "_STEP_HIDE","_STEP_SHOW"};

    public int  cmdType = UNKNOWN;
    public String   name="";
    public String[] params;
    public String value=null;

    /**
     * Set true only when a meta tag matches; ScriptReader reads this field directly to pass over
     * meta commands.
     */
    boolean meta = false;

    /**
     * Cleared for SET and for every underscore command. isInteractive is set by each type except
     * SET and FINAL, and prevInteractiveCommand is written by ScriptReader with the position of
     * the last earlier interactive command, or -1 if there is none.
     */
    public boolean isStep            = true;
    public boolean isInteractive     =false;
    public int prevInteractiveCommand= -1;

    /**
     * args holds the arguments without the command word. A missing argument makes Vector.elementAt
     * throw ArrayIndexOutOfBoundsException, which is caught below; by then cmdType is already set
     * and params may be only partly filled.
     */
    ScriptCommand(String cmd, Vector args) {
        if (cmd.startsWith(metaStart)) {
            parseMeta(cmd, args);
            return;
        }
        try {
            // Linear search; the matching position becomes cmdType directly.
            for (int i=0; i<cmd_tags.length; i++)
                if (cmd.equals(cmd_tags[i])) {
                    cmdType = i;
                    switch (cmdType) {                              // FIXME: not nice, maybe inherit specific ones?
                        case INPUT_FILE:
                        case INPUT_DIR:                             // also an inputFile
                        // Layout: args[0] is the name, args[1..3] fill params[0..2] and args[4] is
                        // optional, e.g. a line with four arguments leaves params[3] as an empty
                        // string.
                        case INPUT:
                            isInteractive= true;
                            name = (String)args.elementAt(0);
                            params=new String[4];
                            params[0] = (String)args.elementAt(1);
                            params[1] = (String)args.elementAt(2);
                            params[2] = (String)args.elementAt(3);
                            if (args.size()<=4)
                               params[3] = "";
                            else
                               params[3] = (String)args.elementAt(4);
                            break;

                        // Exactly three params follow the name; a fifth or later argument is
                        // ignored.
                        case INPUT_CONSOLE:
                        case COPY:
                        case UNZIP:
                            isInteractive= true;
                            name = (String)args.elementAt(0);
                            params=new String[3];
                            params[0] = (String)args.elementAt(1);
                            params[1] = (String)args.elementAt(2);
                            params[2] = (String)args.elementAt(3);
                            break;

                        case EXEC_JAR_METHOD:
                        case EXEC_JAR:
                        case EXEC_JAVA:
                            isInteractive= true;
                            // FIXME: we only support with params for now
                            name = (String)args.elementAt(0);
                            // Every argument after the name becomes a param, so the array length
                            // follows the line, e.g. five arguments give four params. The loop
                            // reuses the outer index i, which does not disturb the search only
                            // because the return after the switch ends it.
                            params = new String[args.size()-1];
                            for (i=1; i<args.size(); i++)
                                 params[i-1]= (String)args.elementAt(i);
                            break;

                        case WRITE:
                        case WRITE_CONSOLE:
                            isInteractive= true;
                            params=new String[2];
                            name = (String)args.elementAt(0);
                            // With three arguments, args[1] goes to params[0]; with any other
                            // count params[0] is null and args[1] is stored as params[1], e.g.
                            // WRITE,f,text gives [null, text].
                            if (args.size()==3) {
                                params[0] = (String)args.elementAt(1);
                                params[1] = (String)args.elementAt(2);
                            }
                            else {
                                params[0] = null;
                                params[1] = (String)args.elementAt(1);
                            }
                            break;

                        case DISPLAY:
                        case DISPLAY_CONSOLE:
                        case SHOW:
                            isInteractive= true;
                            params=new String[1];
                            name = (String)args.elementAt(0);
                            params[0] = (String)args.elementAt(1);
                            break;

                        // FINAL leaves isInteractive false; args[3] and args[4] are optional and
                        // become null when absent.
                        case FINAL:
                            name = (String)args.elementAt(0);
                            params=new String[4];
                            params[0] = (String)args.elementAt(1);
                            params[1] = (String)args.elementAt(2);
                            if (args.size()>=4)
                                params[2] = (String)args.elementAt(3);
                            else
                                params[2] = null;
                            if (args.size()>=5)
                                params[3] = (String)args.elementAt(4);
                            else
                                params[3] = null;
                            break;

                        case START:
                        case START_IMG:
                            isInteractive=true;
                            name = (String)args.elementAt(0);
                            params=new String[2];
                            params[0] = (String)args.elementAt(1);
                            params[1] = (String)args.elementAt(2);
                            break;
                        case DESKTOP_ICON:
                            isInteractive=true;
                            name = (String)args.elementAt(0);
                            params=new String[3];
                            params[0] = (String)args.elementAt(1);
                            params[1] = (String)args.elementAt(2);
                            params[2] = (String)args.elementAt(3);
                            break;
                        // SET takes no name, so name stays empty; its first two arguments are the
                        // tag and the value, and isStep is cleared.
                        case SET:
                            isStep = false;
                            params=new String[2];
                            params[0] = (String)args.elementAt(0);
                            params[1] = (String)args.elementAt(1);
                            break;
                    }
                    // Returning here ends the tag search once a match is handled.
                    return;
                }
            cmdType = UNKNOWN;
        }
        catch (ArrayIndexOutOfBoundsException aob) {
            Ut.error("Error at config file, command:"+cmd+":"+aob);
        }
    }

    /**
     * Runs for any word with the underscore prefix. isStep is cleared on the first pass of the
     * loop, so even an unmatched meta word ends with isStep false, while meta stays false and
     * params stays null.
     */
    private void parseMeta(String cmd, Vector args) {
        try {
            for (int i=0; i<meta_cmd_tags.length; i++) {
                isStep=false;
                if (cmd.equals(meta_cmd_tags[i])) {
                    // e.g. _SET_COL at position 4 gives 54.
                    cmdType = i+META;
                    switch (cmdType) {
                        case _LOOK_AND_FEEL:
                        case _TITLE:
                            params=new String[1];
                            params[0] = (String)args.elementAt(0);
                            break;
                        case _DIMS:
                            params=new String[2];
                            params[0] = (String)args.elementAt(0);
                            params[1] = (String)args.elementAt(1);
                            break;
                        case _SET_COL:
                        case _SET_FONT:
                            params=new String[4];
                            params[0] = (String)args.elementAt(0);
                            params[1] = (String)args.elementAt(1);
                            params[2] = (String)args.elementAt(2);
                            params[3] = (String)args.elementAt(3);
                            break;
                        // These flag commands take no arguments and get an empty params array, so
                        // debug can still read its length.
                        case _STEP_SHOW:
                        case _STEP_HIDE:
                        case _HIDE:
                        case _SHOW:
                            params=new String[0];
                            break;
                    }
                    meta = true;
                    return;
                }
            }
            cmdType = UNKNOWN;
        }
        catch (ArrayIndexOutOfBoundsException aob) {
            Ut.error("Error at config file, command:"+cmd+":"+aob);
        }
    }

    public boolean isMeta()     { return meta; }

    /**
     * Looks up the tag text: for a meta command cmdType is shifted down by META to index
     * meta_cmd_tags and restored right after, e.g. 52 reads index 2, which is _HIDE. Each param
     * follows as [i]'value', then STEP or noS, INTER or noI, and the previous interactive index.
     */
    public String debug() {
        String buf="";
        if (cmdType==UNKNOWN)
            return "UNKNOWN";

        if (meta)
            cmdType-=META;
        buf = (meta ? meta_cmd_tags[cmdType] : cmd_tags[cmdType]) + " ("+params.length+" args):";
        if (meta)
            cmdType+=META;

        for (int i=0; i<params.length; i++)
            buf += "["+i+"]'"+params[i]+"' ";

        buf+= isStep            ? "STEP "   : "noS ";
        buf+= isInteractive     ? "INTER "  : "noI ";
        buf+= " prev="+prevInteractiveCommand;

        return buf;
    }
}
