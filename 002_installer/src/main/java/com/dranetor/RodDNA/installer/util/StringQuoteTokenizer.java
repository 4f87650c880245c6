package com.dranetor.RodDNA.installer.util;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * a StringTokenizer that tokenaizes with doublequotes.
 * i.e.
 * StringQuoteTokenizer tok = new StringQuoteTokenizer("You are \"the greatest\" ever!", " ");
 * while (tok.hasMoreTokens()){
 *   System.out.println(tok.nextToken());
 * }
 * would output:
 * You
 * are
 * "the greatest"
 * ever!
 * (without double quotes)
 */
public class StringQuoteTokenizer {
    private StringTokenizer st;
    /**
     * Reset at the start of every nextToken call.
     */
    private boolean inQuote = false;
    private String origDelim;
    private int escapeType;
    /**
     * constant representing No escape for quotes.
     */
    public final static int NO_ESCAPE = 0;
    /**
     * constant representing escape all quotes.
     */
    public final static int ESCAPE_ALWAYS = 1;
    /**
     * constant representing escape quotes inside already-quoted strings.
     */
    public final static int ESCAPE_IN_QUOTES = 2;

    public StringQuoteTokenizer(String str, String delim){
        init(str, delim, NO_ESCAPE);
    }
    public StringQuoteTokenizer(String str, String delim, int escapeType){
        init(str, delim, escapeType);
    }
    /**
     * Splits on the same whitespace set that StringTokenizer uses by default.
     */
    StringQuoteTokenizer(String str){
        init(str, " \t\n\r\f", NO_ESCAPE);
    }

    private void init(String str, String delim, int escape){
        st = new StringTokenizer(str, delim);
        origDelim = delim;
        escapeType = escape;
    }

    /**
     *
     * @return true if there are still token to return
     */
    public boolean hasMoreElements() {
        return hasMoreTokens();
    }

    /**
     *
     * @return true if there are still token to return
     */
    public boolean hasMoreTokens() {
        return st.hasMoreTokens();
    }

    public Object nextElement(){
        return nextToken();
    }

    /**
     *
     * @return the next token
     */
    public String nextToken(){
        // nextToken(delim) changes the delimiters for all later calls, so the original set is
        // restored here; the quote loop below switches to the quote mark.
        String token = st.nextToken(origDelim);

        inQuote = false;
        boolean quoted = false;
        if (token.startsWith("\"")){
            // full string?
            inQuote = true;
            quoted = true;
            token = token.substring(1);
            // closing quote in the same token, unless it is escaped
            if (token.endsWith("\"") && !token.endsWith("\\\"")){
                inQuote = false;
                token = token.substring(0,token.length()-1);
            }
        }
        String full = token;
        if (inQuote){
            // append everything up to the closing quote
            boolean ok = false;
            while (!ok){
                try{
                    // With the quote mark as the only delimiter, spaces inside quotes are kept;
                    // e.g. "a b" in quotes yields a b.
                    full += st.nextToken("\"");
                    if (full.endsWith("\\") && escapeType != NO_ESCAPE){
                        // escaped quote (the quote itself is the delimiter): keep it and read on
                        full += "\"";
                        continue;
                    }
                    ok = true;
                    // now eat the next quote
                    st.nextToken(origDelim);
                } catch (NoSuchElementException nsee){
                    // end of string found
                    return full;
                }
            }
            return full;
        } else {
            return full;
        }
    }

    public static void main(String[] argv){
        String test = "12 sdf asdf \"opo opo opo \" sadf ' sdf s \"wererw\" 122 \"uno due\"";
        System.out.println("'"+test+"'");
        StringQuoteTokenizer sqt = new StringQuoteTokenizer(test);
        while (sqt.hasMoreTokens()){
            System.out.println("> '"+sqt.nextToken()+"'");
        }
    }
}
