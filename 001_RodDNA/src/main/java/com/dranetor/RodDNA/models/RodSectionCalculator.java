/*
 * Shows a Swing dialog that splits a rod length into section lengths for 2, 3 or 4 sections. The
 * caller passes the unit, rod length and section count to setRodParameters. That fills the eight
 * input fields from values stored per unit (or unit defaults) through loadDefaults and
 * updateFields, and disables the ferrule and slide fields the count leaves unused. The Calculate
 * button runs calculateLengths, which checks each field in turn, subtracts slides, cap, extension
 * and ferrules from an average section length, and labels each result with an inch fraction from
 * formatFraction. Closing through Exit or the window runs saveSettings, which writes the usable
 * inputs back to the property file for the next loadDefaults.
 */
package com.dranetor.RodDNA.models;

import com.dranetor.RodDNA.util.ProgramProperties;
import com.dranetor.RodDNA.util.Rounding;
import com.dranetor.RodDNA.util.StringUtils;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;

/**
 * Callers are expected to call setRodParameters after construction and before showing; until then
 * rodLength and sectionCount are 0 and the three info labels carry only their base text.
 */
public class RodSectionCalculator extends javax.swing.JDialog {
  
  private Toolkit toolkit;
  /**
   * True selects the SC_ keys and inch defaults in loadDefaults and saveSettings and lets
   * formatFraction produce fractions; false selects the SC_mm_ keys and makes formatFraction
   * return an empty string.
   */
  private boolean inches = true;
  private int rodLength = 0;
  /**
   * Set only by setRodParameters. It picks the branch in calculateLengths and which fields
   * updateFields disables; any count other than 2, 3 or 4 leaves every field enabled and every
   * computed length at 0.
   */
  private int sectionCount = 0;
  /**
   * Loaded once in the constructor; loadDefaults reads it and saveSettings writes to it and then
   * to the file.
   */
  private ProgramProperties properties = new ProgramProperties();
  /**
   * The eight values last read by loadDefaults, which updateFields copies into the text fields;
   * neither user edits nor saveSettings change them.
   */
  String capValue = "";
  String extensionValue = "";
  String t1Value = "";
  String t2Value = "";
  String t3Value = "";
  String sl1Value = "";
  String sl2Value = "";
  String sl3Value = "";
  
  /** Creates new form RodSectionCalculator */
  public RodSectionCalculator(java.awt.Frame parent, boolean modal, boolean asEditor, ModelsDialog editor) {
    super(parent, modal);
    initComponents();
    pack();
    toolkit = Toolkit.getDefaultToolkit();
    
    // Centers the dialog: 305 and 290 are half of the 610 by 580 size set next, so on a 1280 by
    // 800 screen the top-left corner lands at 335, 110.
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    this.setLocation(d.width / 2 - 305, d.height / 2 - 290);
    // This size replaces the one that pack computed just before.
    this.setSize(610, 580);
    // Stored values are loaded here, before any setRodParameters call, because updateFields reads
    // them through loadDefaults.
    properties.loadPropertyFile();
  }
  
  public JDialog getDialog() {
    return this;
  }
  
  /**
   * Stores the three values and rebuilds the fields at once, so the dialog reflects the new unit
   * and count before it is shown.
   */
  public void setRodParameters(boolean _inches, int _rodLength, int _sectionCount) {
    inches = _inches;
    rodLength = _rodLength;
    sectionCount = _sectionCount;
    updateFields();
  }
  
  public void updateFields() {
    // Reloads from the properties each time, so the fields show what was last saved for this unit
    // rather than earlier edits.
    loadDefaults();
    // The number is appended to the label's current text, which initComponents sets to "Rod length
    // = "; for a rod length of 84 the label reads "Rod length = 84".
    rodLengthLabel.setText(rodLengthLabel.getText() + Integer.toString(rodLength));
    sectionsLabel.setText(sectionsLabel.getText() + Integer.toString(sectionCount));
    if(inches) {
      // Closes the parenthesis that initComponents opens with "(Values are in ".
      unitsLabel.setText(unitsLabel.getText() + "inches)");
    } else {
      unitsLabel.setText(unitsLabel.getText() + "millimeters)");
    }
      // Cap, extension, t1 and sl1 always receive loaded values, since every section count uses
      // them.
      capField.setText(capValue);
      extensionField.setText(extensionValue);
      t1Field.setText(t1Value);
      sl1Field.setText(sl1Value);
      // The fields a count doesn't reach get the text .000. Where calculateLengths still reads
      // one, as sl2 for two sections, it adds zero to the sum.
      if(sectionCount > 2) {
        t2Field.setText(t2Value);
        sl2Field.setText(sl2Value);
      } else {
        t2Field.setText(".000");
        sl2Field.setText(".000");
      }
      if(sectionCount > 3) {
        t3Field.setText(t3Value);
        sl3Field.setText(sl3Value);
      } else {
        t3Field.setText(".000");
        sl3Field.setText(".000");
      }
    // All four are re-enabled first so a lower count from an earlier call doesn't stay in effect.
    // Then count 2 disables t2, sl2, t3 and sl3, and count 3 disables only t3 and sl3.
    t2Field.setEnabled(true);
    t3Field.setEnabled(true);
    sl2Field.setEnabled(true);
    sl3Field.setEnabled(true);
    switch(sectionCount) {
      case 2:
        t3Field.setEnabled(false);
        sl3Field.setEnabled(false);
        t2Field.setEnabled(false);
        sl2Field.setEnabled(false);
        break;
      case 3:
        t3Field.setEnabled(false);
        sl3Field.setEnabled(false);
        break;
      default:
        break;
    }
  }
      
  
  /**
   * Saves before hiding so the fields are read while they still hold the user's values; reached
   * from onWindowClosing.
   */
  private void handleWindowClose(java.awt.event.WindowEvent event) {
    saveSettings();
    this.setVisible(false);
    this.dispose();
  }
  
  /**
   * The same steps as handleWindowClose; the Exit button reaches this through onExitClicked.
   */
  public void closeDialog() {
    saveSettings();
    this.setVisible(false);
    this.dispose();
  }
  
  /**
   * Each value comes from its stored SC_ property when present, otherwise from a unit default.
   * Millimeter values have keys of their own (SC_mm_), so neither unit reads the other's values.
   */
  private void loadDefaults() {
    if(inches) {
      capValue = (properties.getProgramProperty("SC_cap") != null) ? properties.getProgramProperty("SC_cap") : ".060";
      extensionValue = (properties.getProgramProperty("SC_extension") != null) ? properties.getProgramProperty("SC_extension") : ".275";
      t1Value = (properties.getProgramProperty("SC_t1") != null) ? properties.getProgramProperty("SC_t1") : ".060";
      t2Value = (properties.getProgramProperty("SC_t2") != null) ? properties.getProgramProperty("SC_t2") : ".060";
      t3Value = (properties.getProgramProperty("SC_t3") != null) ? properties.getProgramProperty("SC_t3") : ".060";
      sl1Value = (properties.getProgramProperty("SC_sl1") != null) ? properties.getProgramProperty("SC_sl1") : ".700";
      sl2Value = (properties.getProgramProperty("SC_sl2") != null) ? properties.getProgramProperty("SC_sl2") : ".600";
      sl3Value = (properties.getProgramProperty("SC_sl3") != null) ? properties.getProgramProperty("SC_sl3") : ".500";
    } else {
      // Each millimeter default is its inch default times 25.4, for example .275 × 25.4 = 6.985
      // and .700 × 25.4 = 17.78.
      capValue = (properties.getProgramProperty("SC_mm_cap") != null) ? properties.getProgramProperty("SC_mm_cap") : "1.524";
      extensionValue = (properties.getProgramProperty("SC_mm_extension") != null) ? properties.getProgramProperty("SC_mm_extension") : "6.985";
      t1Value = (properties.getProgramProperty("SC_mm_t1") != null) ? properties.getProgramProperty("SC_mm_t1") : "1.524";
      t2Value = (properties.getProgramProperty("SC_mm_t2") != null) ? properties.getProgramProperty("SC_mm_t2") : "1.524";
      t3Value = (properties.getProgramProperty("SC_mm_t3") != null) ? properties.getProgramProperty("SC_mm_t3") : "1.524";
      sl1Value = (properties.getProgramProperty("SC_mm_sl1") != null) ? properties.getProgramProperty("SC_mm_sl1") : "17.78";
      sl2Value = (properties.getProgramProperty("SC_mm_sl2") != null) ? properties.getProgramProperty("SC_mm_sl2") : "15.24";
      sl3Value = (properties.getProgramProperty("SC_mm_sl3") != null) ? properties.getProgramProperty("SC_mm_sl3") : "12.7";
    }
  }
  
  /**
   * Every field in use that holds a number is stored as shown, under the keys of the current
   * unit, and then the file is written. A disabled field's .000 placeholder and an "ERROR" text
   * are not stored, so the value stored before stays. The next loadDefaults reads back these values.
   */
  private void saveSettings() {
    // The prefix matches the keys loadDefaults reads for the same unit, so a millimeter t1 goes to
    // SC_mm_t1 and never overwrites SC_t1.
    String k = inches ? "SC_" : "SC_mm_";
    // Cap, extension, t1 and sl1 need no isEnabled test because updateFields never disables them.
    if(StringUtils.isStringNumeric(capField.getText(), '.')) properties.setProgramProperty(k + "cap", capField.getText());
    if(StringUtils.isStringNumeric(extensionField.getText(), '.')) properties.setProgramProperty(k + "extension", extensionField.getText());
    if(StringUtils.isStringNumeric(t1Field.getText(), '.')) properties.setProgramProperty(k + "t1", t1Field.getText());
    if(t2Field.isEnabled() && StringUtils.isStringNumeric(t2Field.getText(), '.')) properties.setProgramProperty(k + "t2", t2Field.getText());
    if(t3Field.isEnabled() && StringUtils.isStringNumeric(t3Field.getText(), '.')) properties.setProgramProperty(k + "t3", t3Field.getText());
    if(StringUtils.isStringNumeric(sl1Field.getText(), '.')) properties.setProgramProperty(k + "sl1", sl1Field.getText());
    if(sl2Field.isEnabled() && StringUtils.isStringNumeric(sl2Field.getText(), '.')) properties.setProgramProperty(k + "sl2", sl2Field.getText());
    if(sl3Field.isEnabled() && StringUtils.isStringNumeric(sl3Field.getText(), '.')) properties.setProgramProperty(k + "sl3", sl3Field.getText());
    properties.savePropertyFile();
  }
  
  /**
   * Checks the fields in the fixed order cap, extension, t1, t2, t3, sl1, sl2, sl3. The first one
   * that is null, empty or not numeric is overwritten with ERROR and the method ends without
   * touching the result labels, so later fields are not checked until that one passes. Disabled
   * fields are checked too.
   */
  private void calculateLengths() {
    // All lengths start at 0, so a section the count doesn't compute is shown as 0.0, and so is
    // every section when the count is not 2, 3 or 4.
    double tipLength = 0;
    double buttLength = 0;
    double mid1Length = 0;
    double mid2Length = 0;
    double mid3Length = 0;
    double averageSectionLength = 0;
    
    if(capField.getText() != null && capField.getText().length() != 0 && StringUtils.isStringNumeric(capField.getText(), '.')) {
      if(extensionField.getText() != null && extensionField.getText().length() != 0 && StringUtils.isStringNumeric(extensionField.getText(), '.')) {
        if(t1Field.getText() != null && t1Field.getText().length() != 0 && StringUtils.isStringNumeric(t1Field.getText(), '.')) {
          if(t2Field.getText() != null && t2Field.getText().length() != 0 && StringUtils.isStringNumeric(t2Field.getText(), '.')) {
            if(t3Field.getText() != null && t3Field.getText().length() != 0 && StringUtils.isStringNumeric(t3Field.getText(), '.')) {
              if(sl1Field.getText() != null && sl1Field.getText().length() != 0 && StringUtils.isStringNumeric(sl1Field.getText(), '.')) {
                if(sl2Field.getText() != null && sl2Field.getText().length() != 0 && StringUtils.isStringNumeric(sl2Field.getText(), '.')) {
                  if(sl3Field.getText() != null && sl3Field.getText().length() != 0 && StringUtils.isStringNumeric(sl3Field.getText(), '.')) {
                    if(sectionCount == 4) {
                      // The average is the rod length plus every slide, shared over the sections;
                      // for 96 with slides .7, .6 and .5 it is 97.8 / 4 = 24.45.
                      averageSectionLength = ((double)rodLength + Double.parseDouble(sl1Field.getText()) + Double.parseDouble(sl2Field.getText()) + Double.parseDouble(sl3Field.getText())) / (double)sectionCount;
                      // The butt loses its slide, the cap and the first ferrule. Each mid loses
                      // its slide and the ferrules at both of its ends, and the tip loses the
                      // extension and the last ferrule. With 96 and the inch defaults this gives
                      // butt 23.63, mid1 23.73, mid2 23.83 and tip 24.115 before Rounding.round
                      // with 3.
                      buttLength = Rounding.round(averageSectionLength - Double.parseDouble(sl1Field.getText()) - Double.parseDouble(capField.getText()) - Double.parseDouble(t1Field.getText()), 3);
                      mid1Length = Rounding.round(averageSectionLength - Double.parseDouble(sl2Field.getText()) - Double.parseDouble(t1Field.getText()) - Double.parseDouble(t2Field.getText()), 3);
                      mid2Length = Rounding.round(averageSectionLength - Double.parseDouble(sl3Field.getText()) - Double.parseDouble(t2Field.getText()) - Double.parseDouble(t3Field.getText()), 3);
                      tipLength = Rounding.round(averageSectionLength - Double.parseDouble(extensionField.getText()) - Double.parseDouble(t3Field.getText()), 3);
                    } else if(sectionCount == 3) {
                      // For 84 with slides .7 and .6 the average is 85.3 / 3, about 28.433. With
                      // the default cap, extension and ferrules this gives a butt of about 27.613,
                      // mid1 about 27.713 and tip about 28.098; t2 is the last ferrule here, so
                      // the tip subtracts it.
                      averageSectionLength = ((double)rodLength + Double.parseDouble(sl1Field.getText()) + Double.parseDouble(sl2Field.getText())) / (double)sectionCount;
                      buttLength = Rounding.round(averageSectionLength - Double.parseDouble(sl1Field.getText()) - Double.parseDouble(capField.getText()) - Double.parseDouble(t1Field.getText()), 3);
                      mid1Length = Rounding.round(averageSectionLength - Double.parseDouble(sl2Field.getText()) - Double.parseDouble(t1Field.getText()) - Double.parseDouble(t2Field.getText()), 3);
                      tipLength = Rounding.round(averageSectionLength - Double.parseDouble(extensionField.getText()) - Double.parseDouble(t2Field.getText()), 3);
                    } else if(sectionCount == 2) {
                      // Two sections still add sl2 to the total. updateFields sets sl2Field to
                      // .000 for this count.
                      averageSectionLength = ((double)rodLength + Double.parseDouble(sl1Field.getText()) + Double.parseDouble(sl2Field.getText())) / (double)sectionCount;
                      // With two sections t1 is the only ferrule, so both butt and tip subtract
                      // it, and mid1 and mid2 stay 0.
                      buttLength = Rounding.round(averageSectionLength - Double.parseDouble(sl1Field.getText()) - Double.parseDouble(capField.getText()) - Double.parseDouble(t1Field.getText()), 3);
                      tipLength = Rounding.round(averageSectionLength - Double.parseDouble(extensionField.getText()) - Double.parseDouble(t1Field.getText()), 3);
                    }
                    // Each label shows the decimal value and, when formatFraction returns text,
                    // that text in parentheses. In millimeters or for a zero length formatFraction
                    // returns an empty string, so only the decimal appears.
                    tipLabel.setText("Tip length = " + tipLength + ((formatFraction(tipLength).length() > 0) ? " (" + formatFraction(tipLength) + ")" : ""));
                    buttLabel.setText("Butt length = " + buttLength + ((formatFraction(buttLength).length() > 0) ? " (" + formatFraction(buttLength) + ")" : ""));
                    mid1Label.setText("Mid #1 length = " + mid1Length + ((formatFraction(mid1Length).length() > 0) ? " (" + formatFraction(mid1Length) + ")" : ""));
                    mid2Label.setText("Mid #2 length = " + mid2Length + ((formatFraction(mid2Length).length() > 0) ? " (" + formatFraction(mid2Length) + ")" : ""));
                  } else {
                    // Only the failing field is marked; earlier fields keep their text and the
                    // result labels keep their previous values.
                    sl3Field.setText("ERROR");
                  }
                } else {
                  sl2Field.setText("ERROR");
                }
              } else {
                sl1Field.setText("ERROR");
              }
            } else {
              t3Field.setText("ERROR");
            }
          } else {
            t2Field.setText("ERROR");
          }
        } else {
          t1Field.setText("ERROR");
        }
      } else {
        extensionField.setText("ERROR");
      }
    } else {
      // Cap is checked first, so an invalid cap hides any problem in the other seven fields until
      // it is corrected.
      capField.setText("ERROR");
    }
  }
  
  // Expresses the fractional part of an inch value with a denominator of 32, 16, 8, 4 or 2;
  // a leading "~" marks an approximated value.
  private String formatFraction(double length){
    
  String myString;
  
  // The split happens before the unit and zero checks, so it runs even when the method then
  // returns at once.
  String tString = length + "";
  // For finite values, Double.toString always writes a '.', so lengthParts holds a whole part and a
  // digit part.
  String[] lengthParts = tString.split("\\.");
  
  double bestScore = 9999.999;
  double score = 0;
  // bestNumerator and bestIndex stay -1 until a candidate's score falls below bestScore.
  double bestNumerator = -1;
  int bestIndex = -1;
  String[] products;
  int[] denominators;
  String[] productParts;
  double checkNum;
  double e;
  double d;
  int h;
  
  if(!inches) {
    return "";
  } else if(length == 0) {
    return "";
  } else {
    // The fractional part is rebuilt from the digits after the point, so 23.75 gives ".75". The
    // whole part stays in lengthParts[0] for the output.
    tString = "." +lengthParts[1];
    // A length whose digits after the point are all zero, such as 24.0, has no fraction to show.
    if(Double.parseDouble(tString) == 0.0) return "";
    products = new String[5];
    denominators = new int[5];
    
    // Denominators run from finest to coarsest. The loop below replaces the best only on a
    // strictly lower score, so a tie keeps the finer one.
    denominators[0] = 32;
    denominators[1] = 16;
    denominators[2] = 8;
    denominators[3] = 4;
    denominators[4] = 2;
    
    // Multiplying a double by a power of two scales it exactly, so for .75 the products print as
    // 24.0, 12.0, 6.0, 3.0 and 1.5.
    d = Double.parseDouble(tString);
    h = 0;
    while (h < 5) {
      products[h] = "" + (d * denominators[h]);
      h++;
    }
    
    h = 0;
    while (h < 5) {
      // The product is split at its decimal point. productParts[0] becomes the candidate numerator and
      // productParts[1] is read as a whole number, so "1.5" gives numerator 1 and e = 5, and "24.0"
      // gives numerator 24 and e = 0.
      productParts = (products[h] + "").split("\\.");
      checkNum = Double.parseDouble(productParts[0]);
      e = Double.parseDouble(productParts[1]);
      // The score adds the numerator's share of the denominator to the product's digits after the
      // point, read as a whole number. An exact product (e = 0) scores only its fraction, while
      // 1.5 at denominator 2 scores 0.5 + 5 = 5.5. For .75 the first four all score 0.75, and 32
      // wins the tie.
      score = (checkNum / denominators[h]) + e;
      
      if(score < bestScore) {
        bestScore = score;
        bestNumerator = checkNum;
        bestIndex = h;
      }
      h++;
    }
    
  }
  // The chosen product is split again to get the numerator text for the output. bestIndex indexes
  // both products and denominators.
  productParts = (products[bestIndex] +"").split("\\.");
  // d is rebuilt from the same digits as before the loop, so it equals the fractional part that
  // was found non-zero above.
  d = Double.parseDouble("." + lengthParts[1]);
  if(bestNumerator == 0 && d == 0) {
    myString =  lengthParts[0];
  } else if (Double.parseDouble(productParts[0]) != 0) {
    if(d != 0) {
      myString =  "~"+lengthParts[0]+ " "  + productParts[0] + "/" +denominators[bestIndex];
    } else {
      myString =  lengthParts[0]+ " " + productParts[0] + "/" +denominators[bestIndex];
    }
  } else if(d != 0) {
    myString =  "~" + lengthParts[0];
  } else {
    myString =  lengthParts[0];
  }
  return myString;
  }
  /** This method is called from within the constructor to
   * initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents() {
    // Creates every component, sets the starting texts and listeners, and lays out the form;
    // updateFields later replaces the field texts and appends to three of the labels.
    contentDialog = new javax.swing.JDialog();
    titleLabel = new javax.swing.JLabel();
    rodLengthLabel = new javax.swing.JLabel();
    reelSeatLabel = new javax.swing.JLabel();
    tipTopLabel = new javax.swing.JLabel();
    ferrule1Label = new javax.swing.JLabel();
    ferrule2Label = new javax.swing.JLabel();
    ferrule3Label = new javax.swing.JLabel();
    sectionsLabel = new javax.swing.JLabel();
    slide1Label = new javax.swing.JLabel();
    slide2Label = new javax.swing.JLabel();
    slide3Label = new javax.swing.JLabel();
    capField = new javax.swing.JTextField();
    extensionField = new javax.swing.JTextField();
    t1Field = new javax.swing.JTextField();
    t2Field = new javax.swing.JTextField();
    t3Field = new javax.swing.JTextField();
    sl1Field = new javax.swing.JTextField();
    sl2Field = new javax.swing.JTextField();
    sl3Field = new javax.swing.JTextField();
    calculateButton = new javax.swing.JButton();
    tipLabel = new javax.swing.JLabel();
    mid1Label = new javax.swing.JLabel();
    mid2Label = new javax.swing.JLabel();
    buttLabel = new javax.swing.JLabel();
    exitButton = new javax.swing.JButton();
    ferruleNoteLabel = new javax.swing.JLabel();
    unitsLabel = new javax.swing.JLabel();

    org.jdesktop.layout.GroupLayout contentDialogLayout = new org.jdesktop.layout.GroupLayout(contentDialog.getContentPane());
    contentDialog.getContentPane().setLayout(contentDialogLayout);
    contentDialogLayout.setHorizontalGroup(
      contentDialogLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(0, 400, Short.MAX_VALUE)
    );
    contentDialogLayout.setVerticalGroup(
      contentDialogLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(0, 300, Short.MAX_VALUE)
    );

    // The window listener sends a close through onWindowClosing, so settings are saved on a window
    // close as well as on Exit.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        onWindowClosing(evt);
      }
    });

    titleLabel.setFont(new java.awt.Font("Lucida Grande", 0, 24));
    titleLabel.setText("Calculate Rod Section Lengths");
    titleLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

    // updateFields appends to this text and to the texts of sectionsLabel and unitsLabel below, so
    // their trailing spaces and open parenthesis are part of the output.
    rodLengthLabel.setText("Rod length = ");

    reelSeatLabel.setText("Reel seat cap thickness");

    tipTopLabel.setText("Tip-top extension");

    ferrule1Label.setText("Male-ferrule thickness #1");

    ferrule2Label.setText("Male-ferrule thickness #2");

    ferrule3Label.setText("Male-ferrule thickness #3");

    sectionsLabel.setText("Nuber of rod sections = ");

    slide1Label.setText("Slide length #1");

    slide2Label.setText("Slide length #2");

    slide3Label.setText("Slide length #3");

    // These texts equal the inch fallbacks in loadDefaults and remain only until updateFields
    // replaces them.
    capField.setText(".060");

    extensionField.setText(".275");

    t1Field.setText(".060");

    t2Field.setText(".060");

    t3Field.setText(".060");

    sl1Field.setText(".700");

    sl2Field.setText(".600");
    sl2Field.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onSlide2Action(evt);
      }
    });

    sl3Field.setText(".500");
    sl3Field.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onSlide3Action(evt);
      }
    });

    calculateButton.setText("Calculate");
    // Each click recomputes from the current field texts through onCalculateClicked; nothing from
    // an earlier run is kept.
    calculateButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onCalculateClicked(evt);
      }
    });

    tipLabel.setText("Tip length =");

    mid1Label.setText("Mid #1 length =");

    mid2Label.setText("Mid #2 length =");

    buttLabel.setText("Butt length =");

    exitButton.setText("Exit");
    exitButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onExitClicked(evt);
      }
    });

    ferruleNoteLabel.setText("(#1 Ferrule is on butt section)");

    unitsLabel.setText("(Values are in ");

    // In the horizontal group the input labels start 73 pixels from the left, with the fields,
    // slide labels and results to their right. In the vertical group the first and second ferrule
    // fields share a baseline row with the matching slide fields.
    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .add(73, 73, 73)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(layout.createSequentialGroup()
            .add(rodLengthLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 147, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
          .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                  .add(tipTopLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                  .add(ferrule1Label, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                  .add(ferrule2Label, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE))
                .add(295, 295, 295))
              .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                  .add(reelSeatLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 182, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                  .add(ferrule3Label, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE)
                  .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(exitButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(calculateButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                  .add(layout.createSequentialGroup()
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                      .add(org.jdesktop.layout.GroupLayout.LEADING, buttLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .add(org.jdesktop.layout.GroupLayout.LEADING, mid2Label, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .add(org.jdesktop.layout.GroupLayout.LEADING, mid1Label, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .add(org.jdesktop.layout.GroupLayout.LEADING, tipLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE))
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
                  .add(sectionsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 304, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                  .add(layout.createSequentialGroup()
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                      .add(org.jdesktop.layout.GroupLayout.LEADING, t3Field)
                      .add(org.jdesktop.layout.GroupLayout.LEADING, t2Field, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 58, Short.MAX_VALUE)
                      .add(org.jdesktop.layout.GroupLayout.LEADING, extensionField)
                      .add(org.jdesktop.layout.GroupLayout.LEADING, capField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
                      .add(org.jdesktop.layout.GroupLayout.LEADING, t1Field))
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 60, Short.MAX_VALUE)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                      .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                          .add(layout.createSequentialGroup()
                            .add(slide1Label)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
                          .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(slide2Label, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                            .add(slide3Label, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)))
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                          .add(sl1Field, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                          .add(sl3Field)
                          .add(sl2Field))
                        .add(35, 35, 35))
                      .add(unitsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 186, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))))
            .add(112, 112, 112))))
      .add(layout.createSequentialGroup()
        .add(138, 138, 138)
        .add(titleLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 388, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(205, Short.MAX_VALUE))
      .add(layout.createSequentialGroup()
        .add(211, 211, 211)
        .add(ferruleNoteLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 195, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(325, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .add(28, 28, 28)
        .add(titleLabel)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(ferruleNoteLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(50, 50, 50)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(rodLengthLabel)
          .add(sectionsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .add(18, 18, 18)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(reelSeatLabel)
          .add(capField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(unitsLabel))
        .add(18, 18, 18)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(tipTopLabel)
          .add(extensionField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .add(22, 22, 22)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(ferrule1Label)
          .add(t1Field, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(slide1Label)
          .add(sl1Field, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(ferrule2Label)
          .add(t2Field, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(slide2Label)
          .add(sl2Field, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(layout.createSequentialGroup()
                .add(16, 16, 16)
                .add(slide3Label))
              .add(layout.createSequentialGroup()
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                  .add(ferrule3Label)
                  .add(t3Field, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(layout.createSequentialGroup()
                .add(32, 32, 32)
                .add(tipLabel))
              .add(layout.createSequentialGroup()
                .add(18, 18, 18)
                .add(calculateButton)))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(layout.createSequentialGroup()
                .add(mid1Label)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(mid2Label)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(buttLabel))
              .add(exitButton)))
          .add(layout.createSequentialGroup()
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(sl3Field, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // The constructor calls pack again and then setSize, which sets the final size.
    pack();
  }// </editor-fold>//GEN-END:initComponents
  
  /**
   * Exit saves and disposes through closeDialog.
   */
  private void onExitClicked(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onExitClicked
    this.closeDialog();
  }//GEN-LAST:event_onExitClicked
  
  private void onSlide2Action(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onSlide2Action
  }//GEN-LAST:event_onSlide2Action
  
  private void onSlide3Action(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onSlide3Action
  }//GEN-LAST:event_onSlide3Action
  
  /**
   * Validation and output both happen in calculateLengths; this handler only forwards the click.
   */
  private void onCalculateClicked(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onCalculateClicked
    this.calculateLengths();
  }//GEN-LAST:event_onCalculateClicked
  
  /**
   * Forwards to handleWindowClose, which saves before the dialog is disposed.
   */
  private void onWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_onWindowClosing
    this.handleWindowClose(evt);
  }//GEN-LAST:event_onWindowClosing
  
  /**
   * @param args the command line arguments
   */
  public static void main(String args[]) {
    // Runs the dialog alone without calling setRodParameters. inches stays true, rodLength and
    // sectionCount stay 0, the fields keep initComponents' texts, and Calculate leaves every
    // length at 0.0. show() on this modal dialog blocks until it closes.
    new RodSectionCalculator(new javax.swing.JFrame(), true, false, null).show();
  }
  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JLabel buttLabel;
  private javax.swing.JButton calculateButton;
  /**
   * These are the eight input fields; updateFields only ever disables t2, t3, sl2 and sl3.
   */
  private javax.swing.JTextField capField;
  private javax.swing.JDialog contentDialog;
  private javax.swing.JTextField extensionField;
  private javax.swing.JButton exitButton;
  private javax.swing.JLabel ferrule1Label;
  private javax.swing.JLabel ferrule2Label;
  private javax.swing.JLabel ferrule3Label;
  private javax.swing.JLabel ferruleNoteLabel;
  private javax.swing.JLabel mid1Label;
  private javax.swing.JLabel mid2Label;
  private javax.swing.JLabel reelSeatLabel;
  private javax.swing.JLabel rodLengthLabel;
  private javax.swing.JLabel sectionsLabel;
  private javax.swing.JTextField sl1Field;
  private javax.swing.JLabel slide1Label;
  private javax.swing.JTextField sl2Field;
  private javax.swing.JLabel slide2Label;
  private javax.swing.JTextField sl3Field;
  private javax.swing.JLabel slide3Label;
  private javax.swing.JTextField t1Field;
  private javax.swing.JTextField t2Field;
  private javax.swing.JTextField t3Field;
  /**
   * calculateLengths replaces the whole text of tipLabel, mid1Label, mid2Label and buttLabel on
   * each run that passes validation.
   */
  private javax.swing.JLabel tipLabel;
  private javax.swing.JLabel tipTopLabel;
  private javax.swing.JLabel titleLabel;
  private javax.swing.JLabel unitsLabel;
  // End of variables declaration//GEN-END:variables
  
}
