/*
 * Shows a modal open dialog that starts in the working directory, with a filter built from one
 * extension added and the mask preset as the file name. Approving returns the chosen files.
 * Cancelling or an error beeps and returns null.
 */
package com.dranetor.RodDNA.util;

import java.awt.Toolkit;
import java.io.File;

import javax.swing.JFileChooser;

/**
 *  Utility for selecting files
 */
public class SelectFile {

    public static File[] SelectTheFile(String theFileMask,
            String theFileExtension,
            String theTitle,
            boolean multipleSelection){

        File[] theImportFileName = null;

        // A null mask falls back to *.*, so the preset name is never built from the text "null".
        if(theFileMask == null){
            theFileMask = "*.*";
        }

        File fn = new File(System.getProperty("user.dir") +
                System.getProperty("file.separator") +
                theFileMask);

        JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.dir")));
        chooser.setMultiSelectionEnabled(multipleSelection);

        String[] files = new String[1];
        files[0] = theFileExtension;
        chooser.addChoosableFileFilter(new utilFileFilter(files,
                "Files (*." +
                theFileExtension + ")"));
        chooser.setSelectedFile(fn);
        chooser.setApproveButtonText("Load");
        chooser.setDialogTitle(theTitle);

        int option = chooser.showOpenDialog(null);

        if (option == JFileChooser.APPROVE_OPTION) {
            // In single-selection mode getSelectedFiles is empty; the one file is getSelectedFile.
            theImportFileName = multipleSelection ? chooser.getSelectedFiles() : new File[] {chooser.getSelectedFile()};
        }else{
            Toolkit.getDefaultToolkit().beep();
        }

        // Callers must check for null, since anything other than approval leaves this unset.
        return theImportFileName;
    }
}
