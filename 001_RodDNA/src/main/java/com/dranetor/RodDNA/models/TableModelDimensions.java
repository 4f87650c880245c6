/*
 * A modal Swing dialog for editing one model row's taper dimensions as free text. The caller must
 * call setTableInfo before setOptions, because setOptions reads the row's stored comma-separated
 * values and station increment through the ModelsXML handle that setTableInfo stores. The text
 * area shows the values either bare or as station/value pairs, and the radio buttons rewrite the
 * text between the two layouts through ReformatValues. formatDimensionsForModel checks the text
 * and turns it back into the stored comma-separated list, optionally interpolating missing
 * stations; getTheValue returns that list, or the original string when the check fails. Save
 * either calls back into the owning ModelsDialog or only checks the text before closing.
 */
package com.dranetor.RodDNA.models;

import com.dranetor.RodDNA.util.Rounding;
import com.dranetor.RodDNA.util.StringUtils;

import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Several methods read both the radio-button selection and shownDimensionsOnly. The radio buttons
 * give the layout the user asked for, while shownDimensionsOnly gives the layout the text
 * currently has.
 */
public class TableModelDimensions extends javax.swing.JDialog {
    /**
     * The fixed dialog size applied after pack(); the constructor also uses half of each value
     * (190 and 272) to centre the dialog.
     */
    protected static final int HEIGHT = 380;
    protected static final int WIDTH  = 545;

    private Toolkit toolkit;
    /**
     * Rod length, used to cap station numbers and to work out how many stations a full taper has.
     */
    private int      theRodLength        = 0;
    /**
     * Index of the model row whose values are read from ModelsXML.
     */
    private int      theRow              = 0;
    /**
     * Spacing between stations. setOptions replaces it with the row's stored value and shows it
     * with an inch mark.
     */
    private int      theStationIncrement = 5;
    private String   theCurrentValue     = null;
    private JTable   theTable            = null;
    private ModelsXML theModelsXML        = null;
    /**
     * Raw stored string from the model, returned unchanged whenever the entered text fails the
     * checks.
     */
    private String   theOriginalValues   = ""; 
    /**
     * How many values setOptions and ReformatValues put on the first text line before a line
     * break.
     */
    private int      noDimensionsPerLine = 5;
    /**
     * When true, Save delegates to ModelsDialog.saveEditedDimensions instead of only running the
     * checks.
     */
    private boolean  saveValues          = false;
    /**
     * Updated only when the text is actually rebuilt, so a radio click can be compared against the
     * layout the text still has.
     */
    private boolean  shownDimensionsOnly = true;  // the layout of the text shown
    private ModelsDialog theMD;
    
    
    /** Creates new form */
    public TableModelDimensions(java.awt.Frame parent, boolean modal, boolean savevalues, ModelsDialog md) {
        super(parent, modal);
        initComponents();
        
        // setSize below overrides the packed size, so pack() here mainly realises the components.
        pack();
        
        toolkit = Toolkit.getDefaultToolkit();
      
        //Center frame on display:
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Offsets of 272 and 190 are half of WIDTH and HEIGHT, which puts the dialog's centre at
        // the screen centre.
        setLocation((screenSize.width/2)-272,(screenSize.height/2)-190);
        setSize(WIDTH, HEIGHT);
        
        saveValues = savevalues;
        theMD      = md;
    }

    //----------------------------------- Public Methods ---------------------------------------------
        // Used to set applicable row data so options can be displayed.
        public void setTableInfo(JTable table, ModelsXML memx, boolean wantDimensionsOnly, int numberOfDimensionsPerLine, int rodLength, int row){
            // Only stores the values; nothing is loaded into the text area until setOptions runs.
            theTable            = table;
            theModelsXML        = memx;
            theRow              = row;
            theRodLength        = rodLength;
            noDimensionsPerLine = numberOfDimensionsPerLine;
            
            // Selecting one radio button here also deselects the other through the shared
            // ButtonGroup. Setting the selection in code does not fire the action listeners, so
            // the text is not reformatted.
            if ( wantDimensionsOnly ){
                jRadioButtonDimensionsOnly.setSelected(true);
                jRadioButtonStationAndDimensions.setSelected(false);
            } else {
                jRadioButtonDimensionsOnly.setSelected(false);
                jRadioButtonStationAndDimensions.setSelected(true);
            }
        }
        
        /*
           Adds extra listeners to the Save and Cancel buttons.
         */
        public void setActionListeners(ActionListener ok, ActionListener cancel){
            // These listeners are added next to the dialog's own handlers, so on Save or Cancel
            // both the caller's code and the built-in behaviour run.
            if ( ok != null ) jButtonOk.addActionListener(ok);
            if ( cancel != null ) jButtonCancel.addActionListener(cancel);

        }    
    
        // Loads the stored dimensions of the row into the text area
        public void setOptions(){
            
            // Kept so getTheValue and formatDimensionsForModel can fall back to it when validation
            // fails.
            theOriginalValues = (String)theModelsXML.getDOMValue(theRow, ModelsDialog.TAPER_INDEX);
            
            // Commas and spaces both separate values, so ".032, .045" and ".032 .045" give the
            // same two tokens.
            StringTokenizer stValues = new StringTokenizer((String)theModelsXML.getDOMValue(theRow, ModelsDialog.TAPER_INDEX), ", ");
            // The cast assumes the model stores the increment as an Integer; any other type throws
            // ClassCastException.
            theStationIncrement = ((Integer)theModelsXML.getDOMValue(theRow, ModelsDialog.STATION_INCREMENT_INDEX)).intValue();
            
            //display the dimension station increment
            jLabelStationIncrement.setText(theStationIncrement + "\"");
            
            //initialize the String we will use to show the updated XML value
            theCurrentValue = "";
            
            // With no stored values, Reload is disabled and the text area is cleared through the
            // empty theCurrentValue.
            if(stValues.countTokens() < 1){
                jButtonReload.setEnabled(false);
            }
            else {
                //enable the reload button
                jButtonReload.setEnabled(true);
                
                //the following will display values in the TextArea control
                StringBuffer sb = new StringBuffer();
                // Station numbers start at 0 and grow by theStationIncrement, for example 0, 5, 10
                // for an increment of 5.
                int  theStation = 0;
                int  count = noDimensionsPerLine;
                
                while( stValues.hasMoreTokens() ){
                    // The station number (or a single space in dimensions-only mode) is appended
                    // before the token is read, so an empty token skipped by the continue still
                    // leaves that prefix in the text.
                    if(jRadioButtonStationAndDimensions.isSelected()){
                        sb.append(Integer.toString(theStation) + ' ');
                        theStation += theStationIncrement;
                    }
                    else {
                        sb.append(' ');
                    }
                    String trimmed = stValues.nextToken().trim();
                    if ( trimmed.length() < 1 ) continue;
                    
                    // formatThousands first turns an undotted value into thousandths: "32" becomes
                    // ".032", which parses to 0.032. That number is then passed to Rounding.round
                    // with 4.
                    sb.append(Rounding.round(Double.parseDouble(formatThousands(trimmed)),4));
                    
                    // count starts at noDimensionsPerLine. When it reaches zero, a line break ends
                    // the current line.
                    if(--count > 0){
                        sb.append(' ');
                    }
                    else {
                        count = 5;
                        sb.append(" \n");
                    }
                }
                
                theCurrentValue = sb.toString();
            }
             
            jTextAreaDimensions.setText(theCurrentValue);
            // Records the layout just produced, so a later click on the same radio button leaves
            // the text untouched.
            shownDimensionsOnly = isDimensionsOnly();
    
        }
    
        /**  
         * Returns a handle to the dialog itself.
         */
        public JDialog getDialog(){
            return this;
        }
        
        /**
         * Returns the currently displayed text
         * @return The currently displayed text
         */
        public String getTheCurrentValue(){
            return theCurrentValue;
        }
        
        /**  Returns the currently entered value, if it is valid, else the original value.  
         */
        public String getTheValue(){
            
            // The check uses the radio selection. In station mode it only fails for an odd token
            // count; per-value checks happen in formatDimensionsForModel.
            if ( !validateEnteredDimensions(isDimensionsOnly()) )  return theOriginalValues;
                        
            // Passing false makes any later failure return theOriginalValues instead of null.
            return formatDimensionsForModel(false, jTextAreaDimensions.getText());
        }
        
        /*A convenience method, the jRadioButtonDimensionsOnly component could simply be used directly, but this provides clarity.
         */
        private boolean isDimensionsOnly(){
            if ( jRadioButtonDimensionsOnly.isSelected() ) return true;
            return false;
        }
        
        /*Returns the original value that came from the XML file.
         */
        public String getTheOriginalValue(){
            return theOriginalValues;
        }
        
        public void exitDialog(){
            // Hides the dialog first, then disposes it to release its native window resources.
            setVisible(false); // hide the Frame
            dispose(); // free the system resources
        }
    
    /** clears the entered values */
    private void clearTextArea(){
        // Only the displayed text is cleared. theOriginalValues is kept, so Reload can still
        // restore the stored values.
        theCurrentValue = "";
        jTextAreaDimensions.setText("");
    }
    
    /** reloads values from stored DOM structure */
    private void reloadValues(){
        //ask user if they want to undo all their changes..
        if(jTextAreaDimensions.getText().length() > 0){
            int n = JOptionPane.showConfirmDialog(null, "Are you sure you want to reload values and overwrite the existing values?", "Reload Values:", JOptionPane.YES_NO_OPTION);
            if (n == JOptionPane.YES_OPTION)
            {
                setOptions();
            }
            
        }
        else {
            setOptions();
        }
    
    }
    
    private void issueErrorMessage(String theMessage){
        JOptionPane.showMessageDialog(null, theMessage, "Values Error:", JOptionPane.ERROR_MESSAGE);
    }
    
    /** validates the entered dimensions */
    private boolean validateEnteredDimensions(boolean dimensionsOnly){

        // Newlines and tabs count as separators here as well as commas and spaces, so text laid
        // out by setOptions or ReformatValues tokenizes the same way.
        StringTokenizer st = new StringTokenizer(jTextAreaDimensions.getText(), ", \n\t");
        StringBuffer sb = new StringBuffer();
        boolean        first = true;
        boolean        isError = false;
        
        // check the # of entered tokens
        if(!dimensionsOnly){
            // Station-and-dimension text must come in pairs, so an odd count such as "0 .032 5" is
            // rejected with a message before any pair is read.
            if ( st.countTokens() % 2 != 0 ){
                issueErrorMessage("Missing Station # or Taper value!");
                return(false);
            }
        }
        
        return true;
    }
    
    
    /**If there is any error in the values, this method stops the refresh and returns false, 
       prompting the user to re-edit the values or cancel the dialog
     */
    private boolean ReformatValues(boolean dimensionsOnly){
        StringTokenizer st = new StringTokenizer(jTextAreaDimensions.getText(), ", \n\t");
        StringBuffer sb = new StringBuffer();
        boolean        first = true;
        
        // Clicking the mode already shown leaves the text as it is
        if(dimensionsOnly == shownDimensionsOnly)return(true);
        // The inverted flag checks the text in the layout it currently has. Switching to
        // dimensions-only checks the existing station/value pairs, and switching to station mode
        // checks bare values.
        if(!validateEnteredDimensions(!dimensionsOnly))return(false);
        
        //displays maximum of 5 dimensions per line if viewing as dimensions only
        int  count = noDimensionsPerLine;

        // Pair layout to bare values: each pair's first token (the station) is dropped and the
        // second is kept. For example "0 .032 5 .045" becomes ".032 .045 ".
        if(dimensionsOnly){
            while ( st.hasMoreTokens() ) {
                String theToken1 = st.nextToken().trim();
                String theToken2 = st.nextToken().trim();
                if ( !validateDimension(theToken2) ){
                    //error
                    return false;
                }
                if(first){
                    sb.append(theToken2 + " ");  
                    first = false;
                }
                else {
                    sb.append(theToken2 + " ");  
                }
                
                if(--count == 0){
                    count = 5;
                    sb.append('\n');
                }
            }
        }
        else {
            //displays maximum of 5 stations/dimensions per line if viewing as station and dimensions
            int theIncrement = 0;
            
            // Bare values to pair layout: each value gets a station number counted from 0 by
            // theStationIncrement. With an increment of 5, ".032 .045" becomes "0 .032 5 .045".
            while ( st.hasMoreTokens() ) {
                String theToken1 = st.nextToken().trim();
                if ( !validateDimension(theToken1) ){
                    return false;
                }
                
                if(first){
                    sb.append(Integer.toString(theIncrement) + " " + theToken1);  
                    first = false;
                }
                else {
                    sb.append(" " + Integer.toString(theIncrement) + " " + theToken1);  
                }
            
                if(--count == 0){
                    count = 5;
                    sb.append('\n');
                }
                theIncrement += theStationIncrement;
            }
        }
        
        //set the TextArea with the newly formatted values
        jTextAreaDimensions.setText(sb.toString());
        // Updated only after the text has been rebuilt. If an earlier check fails, the recorded
        // layout stays as it was.
        shownDimensionsOnly = dimensionsOnly;
        
        return true;
    }
    
    
    /** Validates the entered values and builds the comma separated dimension list stored in the model */
    private String formatDimensionsForModel(boolean validateOnly, String theDimensions) {
        // The text is tokenized straight from the text area.
        StringTokenizer st = new StringTokenizer(jTextAreaDimensions.getText(), ", \n\t");
        StringBuffer sb = new StringBuffer();
        boolean      first = true;
        boolean      isError = false;

        if(!validateEnteredDimensions(isDimensionsOnly()))    {
            // In validate-only mode null marks failure; the Save handler closes the dialog only on
            // a non-null result.
            return validateOnly?null:theOriginalValues;
        }
        
        // Station mode stores each dimension in theArray at the index given by its station number,
        // so the stations may be entered in any order.
        if(jRadioButtonStationAndDimensions.isSelected()){
            int i = 0;
            String theArray[] = new String[169];
            while ( st.hasMoreTokens() ) {
                String theToken1 = st.nextToken().trim();
                String theToken2 = st.nextToken().trim();
                // Station numbers must be 1 to 3 digits, numeric, and no more than theRodLength;
                // the first failure shows a message and ends processing.
                if ( !validateStationIncrement(theToken1) ) {
                    return validateOnly?null:theOriginalValues;
                }
                else {
                    i = Integer.parseInt(theToken1);
                }
                if ( !validateDimension(theToken2) ) {
                    return validateOnly?null:theOriginalValues;
                }
                theArray[i] = formatThousands(theToken2);
            }
            if(validateOnly){
                // A single space stands for success in validate-only mode, so the caller gets a
                // non-null result without the array being filled in or converted.
                return " ";
            }
            
            // Stations from 0 to the rod length inclusive. For example a 90 rod with increment 5
            // gives 90/5 + 1 = 19 stations.
            int noIncrements = theRodLength/theStationIncrement + 1;
            int foundIncrements = 0;
            
            for(i = 0; i < theArray.length; i++){
                if(theArray[i] != null) 
                    foundIncrements++;
            }
        
            if (foundIncrements < 0) return jTextAreaDimensions.getText();
            
            // If the number of filled slots differs from the expected station count, the user may
            // choose to have the gaps filled by linear interpolation.
            if(foundIncrements != noIncrements){
                int n = JOptionPane.showConfirmDialog(null, "Do you wish to automatically calculate missing values?", "Missing Values:", JOptionPane.YES_NO_OPTION);
                
                if (n == JOptionPane.YES_OPTION)
                {
                    double theFirstIncrementValue = -1;
                    double theLastIncrementValue = -1;
                    double theStartingValue = 0;
                    double theEndingValue = 0;
                    int    theRangeCount   = 0;
                    int    j = 0;
                    int    k = 0;
                

                    for(i = 0; i < noIncrements; i++){
                        // j is the next filled index and k the one after it. The loop walks the
                        // filled entries pair by pair, filling the slots between each pair.
                        j = getTheNextArrayValueIndex(theArray, j, noIncrements);
                        if(j == -1) break;
                                   
                        k = getTheNextArrayValueIndex(theArray, j+1, noIncrements);

                        // After the last filled entry, values are extrapolated up to theRodLength
                        // using the most recent slope. If only one value was ever entered, no
                        // slope exists and nothing is filled.
                        if(k == -1){
                            if ( theLastIncrementValue != -1 ) {
                                k = theRodLength;
                                for (int l = j+1; l < k; l++ ) {
                                    theArray[l] = Double.toString( theLastIncrementValue + Double.parseDouble(theArray[l-1]) );
                                }
                            }
                            break;
                        }

                        theStartingValue = Double.parseDouble(theArray[j]);
                        theEndingValue   = Double.parseDouble(theArray[k]);
                        // The slope per array slot. For example .500 at index 0 and .600 at index
                        // 10 gives (.600 - .500) / 10 = .01, so index 1 becomes .51, index 2
                        // becomes .52, and so on.
                        theLastIncrementValue = (theEndingValue-theStartingValue)/(k-j);
                        
                        if(theFirstIncrementValue == -1){
                          theFirstIncrementValue = theLastIncrementValue;  
                        } 
                     
                        for(int l = j+1; l < k; l++){
                            theArray[l] = Double.toString(theLastIncrementValue+Double.parseDouble(theArray[l-1]));
                        }
                        int l;
                        // If slots before the first entered value are empty, they are filled
                        // backwards from it by subtracting the same slope, down to index 0.
                        if((j > 0) && (theArray[j-1] == null)){
                            for(l = j-1; l > -1; l--){
                                theArray[l] = Double.toString(Double.parseDouble(theArray[l+1])-theLastIncrementValue);
                            }
                        }
                        j = k;
                    }//for
                }//if YES_OPTION
            }//if foundIncrements != noIncrements
            
            //now pick up the theArray values and set the desired values in the return string
            int j = 0;
            for(i = 0; i < noIncrements; i++){
                if(theArray[i * j] != null){
                    if(first){
                        // Interpolated values come from Double.toString and already contain a
                        // point, so formatThousands at most pads them to four characters.
                        sb.append(formatThousands(theArray[i * j]));
                        j = theStationIncrement;
                        first = false;
                    }
                    else {
                        sb.append(", " + formatThousands(theArray[i * j]));  
                    }
                }
                j = theStationIncrement;
            }
        }//if jRadioButtonStationAndDimensions.isSelected()
        else if(jRadioButtonDimensionsOnly.isSelected()){
            // In dimensions-only mode each value is checked and formatted in the order it was
            // typed, then joined with ", ", so "32 45" becomes ".032, .045".
            while ( st.hasMoreTokens() ) {
                String theToken1 = st.nextToken().trim();
                if ( !validateDimension(theToken1) ) {
                    return validateOnly?null:theOriginalValues;
                }
                if(first){
                    sb.append(formatThousands(theToken1));
                    first = false;
                }
                else {
                    sb.append(", " + formatThousands(theToken1));  
                }
            }

        }//else if
      if(isError){
          return theOriginalValues;
      }
      else {
          return(sb.toString());
      }
    
    }
        
    /**
     * Returns the first index at or after theIndex whose slot holds a value, or -1 when the rest
     * of the array is empty.
     */
    private int getTheNextArrayValueIndex(String[] theArray, int theIndex, int noDimensions){
        
        for(int i = theIndex; i < theArray.length; i++){
            if(theArray[i] != null){
                return i;
            }
        }
        return -1;
    }
        
    /** Pads values containing a decimal point to 4 characters; values without one are treated as thousandths */
    private String formatThousands(String theDimension){
        String theResult = "";
        
        // A value with a decimal point is padded on the right with zeros to at least four
        // characters: ".5" becomes ".500" and "1.5" becomes "1.50". Longer values are returned
        // unchanged.
        if(theDimension.indexOf('.') != -1){
            StringBuffer sb = new StringBuffer(theDimension);
            while(sb.length() < 4){
                sb.append('0');
            }
            return sb.toString();
        }
        
        theDimension = theDimension.substring(theDimension.indexOf('.')+1);
        // An undotted value counts as thousandths. "5" becomes ".005", "32" becomes ".032", "045"
        // becomes ".045", "1234" becomes ".1234", and anything longer keeps only its first four
        // digits. An empty string gives an empty result.
        switch(theDimension.length()){
            case 0:
              break;
            case 1:
                theResult = ".00" + theDimension;
                break;
            case 2:
                theResult = ".0" + theDimension;
                break;
            case 3:
            case 4:
                theResult = "." + theDimension;
                break;
            default:
                if(theDimension.length() > 4)
                    theResult = "." + theDimension.substring(0,4);
                break;

        }
        return theResult;
    }
    
    /**
     * Checks a station number from the pair layout against length, digit and rod-length rules,
     * showing an error message for the first rule it breaks.
     */
    private boolean validateStationIncrement(String theIncrement){
        
        if(theIncrement == null){
            issueErrorMessage("Missing Station Increment value!");
            return false;
        }
        
        if(theIncrement.length() < 1 || theIncrement.length() > 3){
            issueErrorMessage("Invalid Station Increment length!; 1~3 digits valid.");
            return false;
        }
        
        if(!StringUtils.isStringNumeric(theIncrement)){
           issueErrorMessage("Non-numeric Station Increment value!");
           return false; 
        }
        else if(Integer.parseInt(theIncrement) > theRodLength){
            issueErrorMessage("Station Increment value > rod length!");
            return false;
        
        }
        return true;
    }
    
    /**
     * Accepts 1 to 6 characters made of digits and points, so ".0325" and "32" pass while "abc"
     * and "1234567" are rejected with a message.
     */
    private boolean validateDimension(String theDimension){
        
         if(theDimension == null){
            issueErrorMessage("Missing Dimension value!");
            return false;
        }
        
        if(theDimension.length() < 1 || theDimension.length() > 6){
            issueErrorMessage("Missing Dimension value length!; 1~6 digits or decimal valid.");
            return false;
        }
        
        if(!StringUtils.isStringNumeric(theDimension, '.')){
           issueErrorMessage("Non-numeric Dimension value!");
           return false; 
        }
 
        return true;
    
    }
    
    
       
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new ButtonGroup();
        jPanelText = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTextAreaDimensions = new JTextArea();
        jButtonOk = new JButton();
        jButtonCancel = new JButton();
        jButtonClear = new JButton();
        jRadioButtonDimensionsOnly = new JRadioButton();
        jRadioButtonStationAndDimensions = new JRadioButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jButtonReload = new JButton();
        jLabel4 = new JLabel();
        jLabelStationIncrement = new JLabel();
        jButtonValidate = new JButton();

        // Every component is placed with fixed pixel bounds, which is why the constructor forces a
        // fixed size and the dialog cannot be resized.
        getContentPane().setLayout(new AbsoluteLayout());

        setTitle("Model Taper Dimensions");
        setResizable(false);
        // Closing the window through its frame hides and disposes the dialog the same way Cancel
        // does.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanelText.setLayout(new AbsoluteLayout());

        jPanelText.setBorder(new TitledBorder(""));
        jScrollPane1.setViewportView(jTextAreaDimensions);

        jPanelText.add(jScrollPane1, new AbsoluteConstraints(0, 0, 520, 200));

        getContentPane().add(jPanelText, new AbsoluteConstraints(10, 10, 520, 200));

        jButtonOk.setText("Save");
        jButtonOk.setToolTipText("Save entered values in Model");
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });

        getContentPane().add(jButtonOk, new AbsoluteConstraints(20, 300, 70, 30));

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        getContentPane().add(jButtonCancel, new AbsoluteConstraints(440, 300, 80, 30));

        jButtonClear.setText("Clear");
        jButtonClear.setToolTipText("Clear entered values");
        jButtonClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonClearActionPerformed(evt);
            }
        });

        getContentPane().add(jButtonClear, new AbsoluteConstraints(250, 300, 80, 30));

        // Dimensions-only is the default layout until setTableInfo chooses otherwise.
        jRadioButtonDimensionsOnly.setSelected(true);
        jRadioButtonDimensionsOnly.setText("Dimensions Only");
        buttonGroup1.add(jRadioButtonDimensionsOnly);
        jRadioButtonDimensionsOnly.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonDimensionsOnlyActionPerformed(evt);
            }
        });

        getContentPane().add(jRadioButtonDimensionsOnly, new AbsoluteConstraints(20, 240, -1, -1));

        jRadioButtonStationAndDimensions.setText("Station and Dimensions");
        buttonGroup1.add(jRadioButtonStationAndDimensions);
        jRadioButtonStationAndDimensions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonStationAndDimensionsActionPerformed(evt);
            }
        });

        getContentPane().add(jRadioButtonStationAndDimensions, new AbsoluteConstraints(20, 270, -1, -1));

        jLabel1.setForeground(SystemColor.desktop);
        // Sample inputs for each layout, placed beside the matching radio button.
        jLabel1.setText(".032 45 056 etc.");
        getContentPane().add(jLabel1, new AbsoluteConstraints(190, 245, 110, -1));

        jLabel2.setForeground(SystemColor.desktop);
        jLabel2.setText("0 .032 5 45 10 056 etc.");
        getContentPane().add(jLabel2, new AbsoluteConstraints(190, 275, 310, -1));

        jLabel3.setText("Enter dimensions starting at station #0 or enter station # and associated dimension.");
        getContentPane().add(jLabel3, new AbsoluteConstraints(30, 220, 490, -1));

        jButtonReload.setText("Reload");
        jButtonReload.setToolTipText("Reload values from Model");
        jButtonReload.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonReloadActionPerformed(evt);
            }
        });

        getContentPane().add(jButtonReload, new AbsoluteConstraints(360, 300, -1, 30));

        jLabel4.setText("Station Increment = ");
        getContentPane().add(jLabel4, new AbsoluteConstraints(320, 245, 120, -1));

        jLabelStationIncrement.setForeground(SystemColor.desktop);
        // Placeholder text that setOptions replaces with the row's actual station increment.
        jLabelStationIncrement.setText("5\"");
        getContentPane().add(jLabelStationIncrement, new AbsoluteConstraints(440, 245, 30, -1));

        jButtonValidate.setText("Validate");
        jButtonValidate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonValidateActionPerformed(evt);
            }
        });

        getContentPane().add(jButtonValidate, new AbsoluteConstraints(100, 300, -1, 30));
    }//GEN-END:initComponents

    private void jRadioButtonStationAndDimensionsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonStationAndDimensionsActionPerformed
        ReformatValues(false);
    }//GEN-LAST:event_jRadioButtonStationAndDimensionsActionPerformed

    private void jRadioButtonDimensionsOnlyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonDimensionsOnlyActionPerformed
        ReformatValues(true);
    }//GEN-LAST:event_jRadioButtonDimensionsOnlyActionPerformed

    private void jButtonValidateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonValidateActionPerformed
        // Runs the checks only for their error messages; the result is ignored and the text is
        // left unchanged.
        formatDimensionsForModel(true, jTextAreaDimensions.getText());
    }//GEN-LAST:event_jButtonValidateActionPerformed

    private void jButtonReloadActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonReloadActionPerformed
        reloadValues();
    }//GEN-LAST:event_jButtonReloadActionPerformed

    private void jButtonClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonClearActionPerformed
        clearTextArea();
    }//GEN-LAST:event_jButtonClearActionPerformed

    private void jButtonOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOkActionPerformed
        // With saveValues set, the owning ModelsDialog does the saving and the dialog closes
        // whatever the outcome. Otherwise the dialog closes only when the validate-only run
        // returns non-null.
        if ( saveValues ) {
            theMD.saveEditedDimensions();
            exitDialog();
        } else if ( formatDimensionsForModel(true, jTextAreaDimensions.getText()) != null ) {
            exitDialog();
        }
    }//GEN-LAST:event_jButtonOkActionPerformed

    private void jButtonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        exitDialog();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Opens the dialog on its own with no ModelsDialog. saveValues is false, so Save never
        // reaches the null owner.
        new TableModelDimensions(new javax.swing.JFrame(), true, false, null).show();
    }
    
    
   

        // Variables declaration - do not modify//GEN-BEGIN:variables
        private javax.swing.ButtonGroup buttonGroup1;
        private javax.swing.JButton jButtonCancel;
        private javax.swing.JButton jButtonClear;
        private javax.swing.JButton jButtonOk;
        private javax.swing.JButton jButtonReload;
        private javax.swing.JButton jButtonValidate;
        private javax.swing.JLabel jLabel1;
        private javax.swing.JLabel jLabel2;
        private javax.swing.JLabel jLabel3;
        private javax.swing.JLabel jLabel4;
        private javax.swing.JLabel jLabelStationIncrement;
        private javax.swing.JPanel jPanelText;
        private javax.swing.JRadioButton jRadioButtonDimensionsOnly;
        private javax.swing.JRadioButton jRadioButtonStationAndDimensions;
        private javax.swing.JScrollPane jScrollPane1;
        private javax.swing.JTextArea jTextAreaDimensions;
        // End of variables declaration//GEN-END:variables

}
