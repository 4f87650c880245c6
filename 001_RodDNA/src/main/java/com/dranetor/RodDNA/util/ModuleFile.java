package com.dranetor.RodDNA.util;

import com.dranetor.RodDNA.rmi.RodDNARMIServerInterface;
import com.dranetor.RodDNA.rmi.RodDNARMIXMLStorage;

import java.awt.Component;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * @description: The file of a module window (Vendors, Customers, Guides): File > Load, Save and
 * Save As through a file chooser with the overwrite prompt, the save prompt for edits, and (not
 * Guides) File > Load From Network and Save To Network, each telling how it went on the window's
 * info line.
 */
public class ModuleFile{

    private String theFileName;
    private String theDefaultFileName;
    private String theItemName;
    private String theExtension;
    private int theXMLType;
    private Component theParent;
    private JTextField theInfo;
    private Toolkit toolkit;

    /**
     * @param fileName - the file to load first (a program option); null uses defaultFileName.
     * @param defaultFileName - e.g. "RodDNAVendors.rdv".
     * @param itemName - one row's name in the messages, e.g. "Vendor" ("Vendors" in titles).
     * @param extension - the module's file extension without the dot, e.g. "rdv".
     * @param xmlType - the module's network storage type: customers 0, vendors 1 (unused by a
     * module without network methods).
     * @param parent - the window, parent of the file chooser.
     * @param info - the window's info line.
     */
    public ModuleFile(String fileName, String defaultFileName, String itemName, String extension,
                      int xmlType, Component parent, JTextField info){
        theFileName = fileName;
        theDefaultFileName = defaultFileName;
        theItemName = itemName;
        theExtension = extension;
        theXMLType = xmlType;
        theParent = parent;
        theInfo = info;
        toolkit = Toolkit.getDefaultToolkit();
    }

    /**
     * Save or load the module's file.
     * @param theMode - -1 loads the current file (the chooser only when that fails), 0 Load,
     * 1 Save, 2 Save As (both through the chooser).
     * @returns true when the file was loaded or saved.
     */
    public boolean saveOrLoad(int theMode, ModuleXML theXML){
        // A null name, left by a failed save or load below, falls back to the default file name.
        if (theFileName == null)
        {
            theFileName = theDefaultFileName;
        }

        if (theMode == -1)
        {
            // If running locally, this is the default loader
            if (theXML.LoadXML(new File(theFileName)))
            {
                theInfo.setText("File \"" + theFileName + "\" Loaded");
                return true;
            }
        }

        File fn = new File(System.getProperty("user.dir") +
                          System.getProperty("file.separator") +
                        theFileName);
        boolean returnBool = false;

        // Get the module's file chooser
        JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.dir")));
        chooser.setMultiSelectionEnabled(false);

        // Set up default path, etc...
        chooser.setSelectedFile(fn);

        // Get my own file names
        String[] files ={theExtension, "csv"};
        chooser.addChoosableFileFilter(new utilFileFilter(files, "Files (*." + theExtension + ", *.csv)"));

        chooser.setApproveButtonText((theMode<=0)?"Load":"Save");
        chooser.setDialogTitle(((theMode<=0)?"Load":"Save") + " " + theItemName + "s File");

        int option = 0;

        if (theMode > 0)
            // Present the file dialog box
            option = chooser.showSaveDialog(theParent);
        else
            // Present the file dialog box
            option = chooser.showOpenDialog(theParent);

        if (option == JFileChooser.APPROVE_OPTION)
        {
            if (chooser.getSelectedFile() != null)
            {
                File f = chooser.getSelectedFile();

                // Any name without the module's ending gets it added, so "shop.csv" becomes
                // "shop.csv.rdv".
                if (!chooser.getSelectedFile().getName().endsWith("." + theExtension))
                {
                    f = new File(chooser.getSelectedFile().getPath() + "." + theExtension);
                }

                // Only the bare file name is kept. The directory picked in the chooser is not
                // remembered for the next startup load.
                theFileName = f.getName();

                if (theMode == 1 || theMode == 2)
                {
                    // Check for existing file
                    int theReturn = JOptionPane.NO_OPTION;

                    if (f.exists())
                    {
                        Object[] options =
                            {"OK", "CANCEL"};

                        // The dialog returns the index of the button pressed. CANCEL is index 1,
                        // which equals JOptionPane.NO_OPTION.
                        theReturn = JOptionPane.showOptionDialog(null, "Click OK to Overwrite Existing File", "Warning: Overwite File \""+ theFileName +"\"?",
                                JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);

                        if (theReturn == JOptionPane.NO_OPTION)
                        {
                            toolkit.beep();
                            theInfo.setText("File Save Cancelled");
                            return false;
                        }
                    }

                    if (theXML.SaveXML(f))
                    {
                        theInfo.setText("File \"" + theFileName + "\" Saved");
                        returnBool = true;
                    }
                    else
                    {
                        toolkit.beep();
                        theInfo.setText("File \"" + theFileName + "\" Cannot be Saved");
                        theFileName = null;
                    }
                }
                else
                {
                    if (theXML.LoadXML(f))
                    {
                        theInfo.setText("File \"" + theFileName + "\" Loaded");
                        returnBool = true;
                    }
                    else
                    {
                        toolkit.beep();
                        theInfo.setText("File \"" + theFileName + "\" Cannot be Loaded");
                        theFileName = null;
                    }
                }
            }
        }
        else
        {
            toolkit.beep();
            theInfo.setText((theMode == 1 || theMode == 2) ? "File Save Cancelled" : "File Load Cancelled");
        }

        return returnBool;
    }

    /**
     * Ask to save a window's edits, if any, and save them as File > Save does.
     * @returns false when the user chose to save and the file was not saved: the edits stay.
     */
    public boolean saveIfEdited(boolean isEdited, ModuleXML theXML){
        if (!isEdited)
            return true;

        Object[] options = {"YES", "NO"};

        if (JOptionPane.showOptionDialog(null, "Click Yes to Save " + theItemName + " Edits", "Warning: Save edits?",
                JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]) == 1)
        {
            toolkit.beep();
            theInfo.setText("Edits Not Saved");
            return true;
        }

        if (!saveOrLoad(1, theXML))
            return false;

        theInfo.setText("Edits Saved");
        return true;
    }

    /**
     * Save the document as the user's network copy, after the user confirms.
     * @returns true when saved.
     */
    public boolean saveToNetwork(ModuleNetworkXML theXML, String theUserName, RodDNARMIServerInterface theServerObject){
        String m1="Current " + theItemName + " data ";
        String m2=" saved to the network!";

        // Confirm
        int n=JOptionPane.showConfirmDialog(null, "Click Yes to Overwrite Existing Saved Network " + theItemName + "s!",
                "Overwrite Existing Network " + theItemName + "s:", JOptionPane.YES_NO_OPTION);

        if (n == JOptionPane.YES_OPTION && theXML.networkSaveXML(theUserName, theServerObject))
        {
            theInfo.setText(m1+m2);
            return true;
        }

        toolkit.beep();
        theInfo.setText(m1+"Not"+m2);
        return false;
    }

    /**
     * Load the network copy of a rodmaker chosen from those who share this module's file
     * with the user (the user's own copy first chosen).
     * @returns true when loaded.
     */
    public boolean loadFromNetwork(ModuleNetworkXML theXML, String theUserName, RodDNARMIServerInterface theServerObject){
        // Select the rodmaker Names
        String theNewUserName = "";

        RodDNARMIXMLStorage xmls = new RodDNARMIXMLStorage(theServerObject);

        if (xmls.isRMIConnection())
        {
            // Get the names of the rodmakers sharing this file; only the user's own when no list
            // comes back.
            Object[] theShareRodmakersNames = xmls.getXMLShareList(theUserName, theXMLType);

            if (theShareRodmakersNames == null)
            {
                theShareRodmakersNames = new Object[] {theUserName};
            }

            theNewUserName = (String)JOptionPane.showInputDialog(null,
                    "Select the Shared " + theItemName + "s File\nfrom the following list of Rodmakers:",
                    "Load " + theItemName + "s from the Network",
                    JOptionPane.PLAIN_MESSAGE,
                    null,
                    theShareRodmakersNames,
                    theUserName);
        }

        String m1=theItemName + " data ";
        String m2=" loaded from the network";
        String m3=null;

        // -2 remains the result when the input dialog is cancelled, because it then returns null
        // and no load is attempted.
        int theRet = -2;

        if (theNewUserName != null)
        {
            theRet = theXML.networkLoadXML(theUserName, theNewUserName, theServerObject);
        }

        switch (theRet)
        {
            case 0:  m3 = "!"; break;
            case -1: m3 = ": Specified Rodmaker's files are not shared!"; break;
            case -2: m3 = ": Loading cancelled by user!"; break;
            case 2:  m3 = ": No data available from the Network!"; break;
            default: m3 = ": Network error!"; break;
        }

        if (theRet == 0)
        {
            theInfo.setText(m1+m2+m3);
            return true;
        }

        toolkit.beep();
        theInfo.setText(m1+"Not"+m2+m3);
        return false;
    }
}
