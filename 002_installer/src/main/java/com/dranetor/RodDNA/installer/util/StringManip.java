package com.dranetor.RodDNA.installer.util;

import java.util.HashMap;
import java.util.Iterator;

/**
 * static class for generic substitutions for Strings
 *
 */
public class StringManip {
    /**
     * Demo: prints a sample string before and after escape with unix set; the map it fills is not
     * used.
     */
    public static void main(String[] argv){
        HashMap subst = new HashMap();
        subst.put("<NICK>", "__NIC__");
        subst.put("<SERVER_DIR>", "__SERVER_DIR__");
        subst.put("<VERSION_NAME>", "__VER__");
        subst.put("<FILE_VERSION>", "__VERNUM__");
        subst.put("<OS>", "win");

        String sr = "aasd a da\\n  sa\\ads asads\\tasda\\nas c:\\\\temp dsda";
        System.out.println(sr);
        System.out.println(escape(sr, true));
    }

    /**
     * Class that manages substitution within a string, given a HashMap
     * where Key=String_to_be_replaced and objects are object that need
     * to be replaced.
     *
     * @param orig String where the substitution needs to take place.
     * @param pairs a HashMap with Key=String_to_be_replaced Object=replacement
     * @return the String (changed) with the substitution
     */
    public static String makeSubsts(String orig, HashMap pairs){
        // Keys are applied one after another in HashMap iteration order, which is unspecified, so
        // a replacement containing another key may or may not be replaced again. All keys and
        // values must be Strings.
        Iterator it = pairs.keySet().iterator();
        String ret = orig;
        String search;
        while (it.hasNext()){
            search = (String)it.next();
            ret = StringManip.subst(ret, search, (String)pairs.get(search), true);
        }
        return ret;
    }

    /**
     * class that manages substitution within a string
     *
     * @param orig String where the substitution needs to take place.
     * @param search searched string
     * @param replace replaced string
     * @param global specify wheter to replace globally or locally
     */

    public static String subst(String orig, String search, String replace, boolean global){
        int i = -1;
        int len1 = search.length();
        int len2 = replace.length();
        String _subst = orig;
        // search and replace must be non-null even when orig is null, because their lengths are
        // read first.
        if (orig == null) return null;

        i = _subst.indexOf(search);
        while (i >= 0){
            _subst = _subst.substring(0, i) +  replace + _subst.substring(i+len1, _subst.length());
            // The search resumes after the inserted text, so the replacement is never rescanned;
            // e.g. subst("aa","a","aa",true) gives "aaaa" and stops.
            i = _subst.indexOf(search, i+len2);

            // Only the first occurrence is replaced when global is false.
            if (!global) break;
        }
        return _subst;
    }

    /**
     * Intepret escaped character and return a String with escaped
     * substituted.
     *
     * @param orig String where the substitution needs to take place.
     * @param unix Is this unix string (to be used for escaping \r)
     * @return escaped string
     */
    public static String escape(String orig, boolean unix){
        if (orig == null) return null;

        String str = orig;
        StringBuffer sb= new StringBuffer();
        int i= 0;
        int len= str.length();
        int pos= 0;
        while (pos < len) {
            i = str.indexOf("\\", pos);
            if (i == -1) { // no more escape
                sb.append(str.substring(pos));
                break;
            }
            int ch = '\\';
            String esc =  null;
            // A trailing lone backslash escapes nothing and is kept as it is.
            if (i<len-1){
                ch = str.charAt(i+1);
            }
            switch(ch){
            case 'n':
                esc = "\n";
                break;
            case 't':
                esc = "\t";
                break;
            case 'r':
                // With unix set, an escaped r is dropped altogether.
                if (unix){
                    esc = "";
                } else {
                    esc = "\r";
                }
                break;
            // Any other escaped char is kept without its backslash; e.g. a doubled backslash
            // becomes one and "\q" becomes "q".
            default:
                Character c = new Character((char)ch);
                esc = c.toString();
            }
            sb.append(str.substring(pos, i));
            sb.append(esc);
            // Skips both the backslash and the escaped character.
            pos= i+2;
        }

        return sb.toString();
    }
}
