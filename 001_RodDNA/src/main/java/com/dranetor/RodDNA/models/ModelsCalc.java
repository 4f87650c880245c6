package com.dranetor.RodDNA.models;

import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.util.Rounding;
import com.dranetor.RodDNA.util.TableUtilities;

import java.util.StringTokenizer;

/**
 *  Calculates rod moments, dimensions and stresses.
 *  
 */


public class ModelsCalc {
    
    /**
     * Program options supply the ferrule-size list and the weight tables that override the
     * defaults.
     */
    protected ProgramOptionsXML opXML = null;
    protected ModelsXML memx = null;
    
    /**
     * Holds the caller's array by reference. Missing-value substitution below writes back into it.
     */
    protected Object[] valueArray = null;
    protected int valueArrayLength = 0;
    
    protected TableUtilities tu;
    
    protected ModelsTableSorter sorter;
    
    
    /**
     * Constructor used for XML support.
     * 
     */
    public ModelsCalc(ProgramOptionsXML optXML, ModelsTableSorter theSorter, 
            ModelsXML theModelXML, int theValueArrayLength, Object[] theValueArray) {
        
        opXML = optXML;
        
        tu = tu;
        
        memx = theModelXML;
        valueArrayLength = theValueArrayLength;
        valueArray = theValueArray;
        
        sorter = theSorter;
        
    }
    
    
    /****************************************************************************************
     * Spreadsheet Calculation Section, setup for the Tree View Table.
     ****************************************************************************************/
    
    public int getTheStationIncrement(int row) {
    	
    	// Column 26 of the model row is used as the divisor and step for every station
    	// calculation. It must be positive.
    	return (Integer)  memx.getDOMValue(sorter.modelIndex(row), ModelsDialog.STATION_INCREMENT_INDEX);
    }
    

    public double getFerruleWeight(int row, int theFerruleIndex, double[] theStandardFerruleWeights, 
    		double[] theTruncatedFerruleWeights) {
    	
    	// theFerruleIndex is one past the column read, so 12, 13 and 14 read columns 11, 12 and
    	// 13.
    	String theFerruleSize = (String) memx.getDOMValue(sorter.modelIndex(row), theFerruleIndex-1);
    	
    	// If the Ferrule Size is less than 1 we cannot process this.
    	if (theFerruleSize.length() < 1) return 0.0;
    	
    	// If the Ferrule Size starts with "NONE" we have a rod with no ferrule. (ie. Butt)
    	if (theFerruleSize.toUpperCase().startsWith("NONE")) return 0.0;
    	
    	// A type containing "TRUN", in any case, selects the truncated table.
    	String theFerruleType = (String) memx.getDOMValue(sorter.modelIndex(row), 14);

    	int theOptionIndex = Integer.parseInt(ModelsDialog.theColumnNames[12][ModelsDialog.COLUMN_OPTION_INDEX]);
    	String sfs = opXML.getDOMCurrentValue(theOptionIndex);

    	// No list of ferrule sizes provided.
    	if (sfs.length() < 1) return 0.0;
    	
    	// Get the first ferrule size, taking the part before a '/' if present.
    	
    	int theFirstFerruleSize = (sfs.indexOf('/') != -1 ? Integer.parseInt(
    							sfs.substring(0, sfs.indexOf('/'))) : Integer.parseInt(sfs));
    	
    	// With a '/', only the part before it is parsed. With a first size "8/64" and a rod size
    	// "12/64", the table index is 12 - 8 = 4.
    	int theSpecifiedFerruleSize = (theFerruleSize.indexOf('/') != -1 ? Integer.parseInt(
    							theFerruleSize.substring(0, theFerruleSize.indexOf('/'))) :	
    							Integer.parseInt(theFerruleSize));

    	if (theFerruleType.toUpperCase().indexOf("TRUN") != -1) {
    		// Sizes below the first listed size, or past the table end, index out of bounds.
    		return  theTruncatedFerruleWeights[theSpecifiedFerruleSize - theFirstFerruleSize];
    	}
    	
    	return theStandardFerruleWeights[theSpecifiedFerruleSize - theFirstFerruleSize];
    	
    }
    

    // This method returns the theDetailArrayLength which is used to setup the rows.
    //
    
    public int calculateDimensionsOrStresses(int row, double theGeometryFactor, boolean useRodLength, 
            boolean valuesAreDimensions, Object[][] detailArray, int detailArrayLength) {
        
        int theRodLength = ((Integer) memx.getDOMValue(sorter.modelIndex(row), ModelsDialog.ROD_LENGTH_INDEX)).intValue();
        int theActionLength = ((Integer) memx.getDOMValue(sorter.modelIndex(row), ModelsDialog.ACTION_LENGTH_INDEX)).intValue();
        
        if (useRodLength) theActionLength = theRodLength;
        
        // Stations include both ends. An action length of 60 with increment 5 gives 13 values.
        valueArrayLength = theActionLength/getTheStationIncrement(row) + 1;
        
    	// Line Weight Index.
    	//
    	// Valid values 1 thru 13.
        int theLineWeight =  ((Integer) memx.getDOMValue(sorter.modelIndex(row), 7)).intValue();
    	
    	// Line Length.
    	//
    	double theLineLength = ((Integer) memx.getDOMValue(sorter.modelIndex(row), 8)).doubleValue();
        
    	// Line Cast.
    	//
    	double theLineCast = ((Integer) memx.getDOMValue(sorter.modelIndex(row), 9)).doubleValue();
        
    	// Ferrule 1 Location.
    	//
    	double theFerrule1Location = ((Double) (memx.getDOMValue(sorter.modelIndex(row), 15))).doubleValue();
    	
    	// Ferrule 2 Location.
    	//
    	double theFerrule2Location = ((Double) (memx.getDOMValue(sorter.modelIndex(row), 16))).doubleValue();
    	
    	// Ferrule 3 Location.
    	//
    	double theFerrule3Location = ((Double) (memx.getDOMValue(sorter.modelIndex(row), 17))).doubleValue();

        double theTipImpactFactor = ((Double) memx.getDOMValue(sorter.modelIndex(row), 21)).doubleValue();
        
        double theBambooDensity = ((Double) memx.getDOMValue(sorter.modelIndex(row), 22)).doubleValue();
        // The 1/3 pairs with the frustum sum x3 below, where volume per unit length = (A0 + A1 +
        // sqrt(A0*A1)) / 3.
        double theBambooInchWeight = (1.0 / 3.0) * theBambooDensity;
        
    	double theTipMultiplier = 0.0;
    	
    	// Tip Guide Weight.
    	//
    	double theTipGuideWeight = ((Double) memx.getDOMValue(sorter.modelIndex(row), 23)).doubleValue();
    	
    	// This is the table of Standard Ferrule Weights by size (sizes 1 thru 17).
        
        double[] theStandardFerruleWeights = {.085, .126, .162, .194, .225, 
        		.271, .328, .358, .379, .404, .465, .526, .587, .648, .709, .779, .849};
        
        // Override the table above with the program options.
        StringTokenizer sf = new StringTokenizer(opXML.getDOMCurrentValue(ProgramOptionsXML.STANDARD_FERRULE_WEIGHTS_ROW), ",");

    	int j = 0;
        while (sf.hasMoreTokens()) {
        	// Option tokens replace entries from size 1 onward. Fewer tokens keep the remaining
        	// defaults, and more than 17 tokens overflow the table.
        	theStandardFerruleWeights[j++] = Double.parseDouble(sf.nextToken());
        }

        // This is the table of Truncated Ferrule Weights by size (sizes 1 thru 17).

        double[] theTruncatedFerruleWeights = {.062, .091, .117, .141, .163, 
                .197, .238, .260, .274, .292, .310, .328, .346, .364, .383, .403, .423}; 
        
        // Override the table above with the program options.
        StringTokenizer tf = new StringTokenizer(opXML.getDOMCurrentValue(ProgramOptionsXML.TRUNCATED_FERRULE_WEIGHTS_ROW), ",");
        
        j = 0;
        while (tf.hasMoreTokens()) {
        	theTruncatedFerruleWeights[j++] = Double.parseDouble(tf.nextToken());
        }

    	// Ferrule 1 Size.
    	//
    	double theFerrule1Weight = getFerruleWeight(row, 12, theStandardFerruleWeights, 
    			theTruncatedFerruleWeights);
    	
    	// Ferrule 2 Size.
    	//
    	double theFerrule2Weight = getFerruleWeight(row, 13, theStandardFerruleWeights, 
    			theTruncatedFerruleWeights);

    	// Ferrule 3 Size.
    	//
    	double theFerrule3Weight = getFerruleWeight(row, 14, theStandardFerruleWeights, 
    			theTruncatedFerruleWeights);

    	// Line Weights indexed 1-13
        
        double[] theLineWeights = {166.0, 217.0, 285.0, 359.0, 439.0, 509.0, 587.0, 668.0, 
                                   779.0, 859.0, 939.0, 1019.0, 1099.0};
        
        // Override the table above with the program options.
        StringTokenizer lw = new StringTokenizer(opXML.getDOMCurrentValue(ProgramOptionsXML.LINE_WEIGHTS_ROW), ",");
        
        j = 0;
        while (lw.hasMoreTokens()) {
        	theLineWeights[j++] = Double.parseDouble(lw.nextToken().trim());
        }
        
        int theDimensionsArrayLength = theActionLength/getTheStationIncrement(row)+1;
        
        // Sized actionLength + increment so the interpolation read at i + increment stays in
        // bounds. For 60 and 5 this gives 65 slots, with the last station at 60.
        double[] theDimensionsValueArray = new double[theActionLength+getTheStationIncrement(
        		row)];
        
        
        int theStressesArrayLength = theActionLength/getTheStationIncrement(row)+1;
        
        
        double[] theStressesValueArray = new double[theActionLength+getTheStationIncrement(
        		row)];
        
        // One entry per unit of length from the tip, for actionLength entries.
        double[] theTipMoments = new double[theActionLength];   //Array index starts at zero (0).
        double[] theLineMoments = new double[theActionLength];
        double[] theVGMoments = new double[theActionLength];
        double[] theFerruleMoments = new double[theActionLength];
        double[] theBambooMoments = new double[theActionLength];
        double[] theTotalMoments = new double[theActionLength];
        double[] theCOG = new double[theActionLength];
        double[] theBambooWeight = new double[theActionLength];
    	
    	// Replace missing values and store the values at each station.
    	if (valuesAreDimensions) {
            int h = 0;
            for (int i = 0; i < valueArrayLength; i++) {
                // A zero dimension copies the previous station, and the first station defaults to
                // 1.0.
                if (((Double) valueArray[i]).doubleValue() == 0.0) {
                    if (i != 0) valueArray[i] = valueArray[i-1];
                    else valueArray[i] = Double.valueOf("1");
                }
                
                // Store value in calc array.
                theDimensionsValueArray[i*getTheStationIncrement(row)] =
                                    ((Double) valueArray[i]).doubleValue();
                
                h=i;
            }
            
            //Calculate Proportional Dimensions per Station Increment
            
            for (int i=0; i<theActionLength; i += getTheStationIncrement(row)) {
            	// Linear fill between stations. With x0 = 0.10, x1 = 0.20 and increment 5, the
            	// step is 0.02, giving 0.12 through 0.20. An unset x1 past the last station holds
            	// the value flat.
            	double x0 = theDimensionsValueArray[i];
            	double x1 = theDimensionsValueArray[i+getTheStationIncrement(row)];
            	if (x1 == 0.0) x1 = x0;
            	double x = (x1-x0)/getTheStationIncrement(row);
            	
            	for (int f=0; f < getTheStationIncrement(row); f++) {
            		theDimensionsValueArray[i+f+1] = x0 + (x * (f+1));
            	}
            }
    		
    	}
    	else {
    	    
            for (int i = 0; i < valueArrayLength; i++) {
                // Here intValue is tested, so stresses below 1 also count as missing, unlike the
                // exact 0.0 test for dimensions.
                if (((Double) valueArray[i]).intValue() == 0) {
                    if (i != 0) valueArray[i] = valueArray[i-1];
                    else valueArray[i] = Double.valueOf("1");
                }
            	
                // Store value in calc array.
                theStressesValueArray[i*getTheStationIncrement(row)] =
                                                        ((Double) valueArray[i]).doubleValue();
            }

            // Calculate Proportional Stresses per Station Increment
            
            for (int i=0; i<theActionLength; i += getTheStationIncrement(row)) {
            	double x0 = theStressesValueArray[i];
            	double x1 = theStressesValueArray[i+getTheStationIncrement(row)];
            	if (x1 == 0.0) x1 = x0;
            	double x = (x1-x0)/getTheStationIncrement(row);
            	
            	for (int f=0; f < getTheStationIncrement(row); f++) {
            		theStressesValueArray[i+f+1] = x0 + (x * (f+1));
            	}
            }
    	}

    	// Calculate tip moment factor for later multiplication.
	
    	theTipMultiplier = ((((theLineWeights[theLineWeight-1] / 437.0) / theLineLength) * 
                theLineCast) + theTipGuideWeight) * theTipImpactFactor;
    	
    	for (int i = 0; i < theActionLength; i++) {

            // Tip load times lever arm, where station i lies i + 1 units from the tip.
            theTipMoments[i] = (i+1) * theTipMultiplier;
    	}

    	// Calculate line moment factor for later multiplication.

    	double lineUnitWeight = ((theLineWeights[theLineWeight-1] / 437.0) / (theLineLength * 
                12.0)  );

    	for (int i = 0; i < theActionLength; i++) {

            // Uniform load w over length L gives moment w * L * L / 2.
            theLineMoments[i] = lineUnitWeight * (i+1) * ((i+1)* 0.5) * theTipImpactFactor;
    	}

    	// Calculate VG Moment.
	
    	double vg1 = 0.0;
    	double vg2 = 0.0;
    	double vgFactor = 0.001573;

    	for (int i = 0; i < theActionLength; i++) {

            vg1 = 0.0;
            for (int k=0; k<(i+1); k++) {
            	// For station 0 this sums to 0.001573 * 1.5 * impact factor.
            	vg2 = vgFactor * (((i+1)-k)+0.5) * theTipImpactFactor;
            	vg1 = vg1 + vg2;
            }
            
            theVGMoments[i] = vg1;
    	}
    	
    	// Calculate ferrule moments from each ferrule station outward.
	
    	// Initialize all stations for ferrule moments.

    	for (int i = 0; i < theActionLength; i++) {
            theFerruleMoments[i] = 0.0;
    	}
    	
    	// Ferrule 2 counts only when ferrule 1 has weight, and ferrule 3 only when ferrule 2 has
    	// weight. Each ferrule starts at the integer part of its location, with the lever arm from
    	// the ferrule to station i, i + 1 units from the tip.
    	Double f=null;
        if (theFerrule1Weight != 0.0) {
        	f = new Double(theFerrule1Location);
        	
        	for (int i = f.intValue(); i < theActionLength; i++) {
        		theFerruleMoments[i] = theFerrule1Weight * (((i+1) - theFerrule1Location) * 
        				theTipImpactFactor);
        	}
        	
            if (theFerrule2Weight != 0.0) {
            	f = new Double(theFerrule2Location);
            	
            	for (int i = f.intValue(); i < theActionLength; i++) {
            		theFerruleMoments[i] += theFerrule2Weight * (((i+1) - theFerrule2Location) * 
            				theTipImpactFactor);
            	}
                
                if (theFerrule3Weight != 0.0) {
                	f = new Double(theFerrule3Location);
                	
                	for (int i = f.intValue(); i < theActionLength; i++) {
                		theFerruleMoments[i] += theFerrule3Weight * (((i+1) - theFerrule3Location) * 
                				theTipImpactFactor);
                	}
                }
            }
        }

    	// Calculate Bamboo Weight Per Inch and Bamboo Moment.
	
        double d1 = 0.0;
        double d2 = 0.0;
        double x0 = 0.0;
        double x1 = 0.0;
        double x2 = 0.0;
        double x3 = 0.0;
        double x4 = 0.0;
        double m = 0.0;
        
    	// Calculate Bamboo Weight Per Inch.
    	
    	if (valuesAreDimensions) {
    		// Starting at 1 fills entries 0 to actionLength - 2. The last bamboo weight and COG
    		// stay 0.
    		for (int i = 1; i < theActionLength; i++) {
                d1 = theDimensionsValueArray[i-1];
                d2 = theDimensionsValueArray[i]; 
    			// A regular hexagon d across the flats has area 0.866 * d * d.
    			x0 = (d1 * d1) * .866;
    			x1 = (d2 * d2) * .866;
    			x2 = Math.sqrt(x0 * x1);
    			x3 = x0 + x1 + x2;
    			
    	        theBambooWeight[i - 1] = (x3 ) * theBambooInchWeight;
    	        
    			x4 = (x1 + (2 * x2) + (3 * x0));
    	        // Frustum centroid offset for a one-unit segment, as a fraction of that unit.
    	        theCOG[i - 1] = .25 * (x4 / x3);
    		}
    	}
    	else {
 
    		// Assume a linear taper for the initial bamboo weights.
    		
    		d1 = 0.07;
    		// Starting guess when only stresses are known: a straight taper from 0.07 to 0.305
    		// over the action length.
    		m = (0.305 - d1)/ theActionLength;
    		
    		for (int i = 0; i < theActionLength; i++) {
    	        d2 = d1+m;
    			x0 = (d1 * d1) * .866;
    			x1 = (d2 * d2) * .866;
    			x2 = Math.sqrt(x0 * x1);
    			x3 = x0 + x1 + x2;
    			
    			theBambooWeight[i] = (x3) * theBambooInchWeight;  //Array index starts at zero (0).
    	        
    			x4 = (x1 + (2.0 * x2) + (3.0 * x0));
    	        theCOG[i] = .25 * (x4 / x3);
    	        
    	        d1 = d1+m;
    		}
    	}
    	
        double x5 = 0.0;
        double x6 = 0.0;
        
    	// Calculate Bamboo Moment
    	
    	for (int i = 0; i < theActionLength; i++) {
    		x6 = 0.0;
            if (i == 0) x6 = theBambooWeight[0] * theCOG[0] * 
                    theTipImpactFactor;
            for (j=0; j<(i+1); j++) {
            	// Each segment's weight acts at its distance to station i plus its centroid
            	// offset.
            	x5 = theBambooWeight[j] * (((i+1) - j) + theCOG[j]) * theTipImpactFactor;
            	x6 = x6 + x5;
            }
                        
    		theBambooMoments[i] = x6;
    	}
    	
    	// Calculate Total Moment.
	
    	for (int i = 0; i < theActionLength; i++) {
    		theTotalMoments[i] = theTipMoments[i] + theLineMoments[i] + theVGMoments[i] + 
    							 theFerruleMoments[i] + theBambooMoments[i];
    	}

    	if (valuesAreDimensions) {

    		// For each station calculate stresses.

    		for (int i = 0; i < theActionLength; i++) {

    			// Stress = moment / (d cubed * geometry factor).
    			theStressesValueArray[i] =  (theTotalMoments[i]/(Math.pow(
                        theDimensionsValueArray[i],3.0) * 
                        theGeometryFactor));
    		}
    	}
    	else {
			
			// For each station calculate dimensions.
    		
    		// First pass to get initial estimates.

    		for (int i = 0; i < theActionLength; i++) {
    			// This inverts the stress formula: d = cube root(M / (geometry factor * stress)).
    			theDimensionsValueArray[i] = Math.pow((theTotalMoments[i]/
                        (theGeometryFactor * theStressesValueArray[i])) , 
                        (1.0 / 3.0));
    		}
    		
    		// Further passes through all stations to recalculate Bamboo Weight and Bamboo Moments.
    		
    		for (int rev = 0; rev < 3; rev++) {
				for (int i = 1; i < theActionLength; i++) {
	                d1 = theDimensionsValueArray[i-1];                             
	                d2 = theDimensionsValueArray[i]; 
					x0 = (d1 * d1) * .866;
					x1 = (d2 * d2) * .866;
					x2 = Math.sqrt(x0 * x1);
					x3 = x0 + x1 + x2;
					
					theBambooWeight[i - 1] = (x3) * theBambooInchWeight;  //Array index starts at zero (0).
			        
					x4 = (x1 + (2.0* x2) + (3.0 * x0));
			        theCOG[i - 1] = .25 * (x4 / x3);
				}

		    	for (int i = 0; i < theActionLength; i++) {
		    		x6 = 0.0;
		            if (i == 0) x6 = theBambooWeight[0] * theCOG[0] * 
                            theTipImpactFactor;
		            for (j=0; j<(i+1); j++) {
		            	x5 = theBambooWeight[j] * (((i+1) - j)+ theCOG[j]) * theTipImpactFactor;
		            	x6 = x6 + x5;
		            }
		            
		    		theBambooMoments[i] = x6;
		    	}
		    	
		    	// Recalculate Total Moments and dimensions with the new bamboo moments.
		    	
		    	for (int i = 0; i < theActionLength; i++) {
		    		theTotalMoments[i] = theTipMoments[i] + theLineMoments[i] + theVGMoments[i] + 
		    							 theFerruleMoments[i] + theBambooMoments[i];
		    	}
		    	
	    		for (int i = 0; i < theActionLength; i++) {
	    			theDimensionsValueArray[i] = Math.pow((theTotalMoments[i]/
                            (theGeometryFactor * theStressesValueArray[i])) , 
                            (1.0 / 3.0));
	    		}
    		}
    	} 
    	
    	// The incoming detailArrayLength is ignored and only the return value carries the count.
    	// detailArray needs actionLength rows of at least 10 columns, and column 0 is not written.
    	detailArrayLength = theActionLength;
    	
        for (int i = 0; i < detailArrayLength; i++) {
        	detailArray[i][1] = new Double(Rounding.round(theTipMoments[i], 2));
    		detailArray[i][2] = new Double(Rounding.round(theLineMoments[i], 2));
    		detailArray[i][3] = new Double(Rounding.round(theVGMoments[i], 2));
    		detailArray[i][4] = new Double(Rounding.round(theFerruleMoments[i], 2));
    		detailArray[i][5] = new Double(Rounding.round(theBambooMoments[i], 2));
    		// Columns 6, 7 and 9 are stored unrounded.
    		detailArray[i][6] = new Double(theTotalMoments[i]);
    		detailArray[i][7] = new Double(theDimensionsValueArray[i]);
    		detailArray[i][8] = new Double(Rounding.round(theStressesValueArray[i], 0));
    		detailArray[i][9] = new Double(theCOG[i]);
    	}
    	
    	return detailArrayLength;
    	
    }    
}
