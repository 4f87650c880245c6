package com.dranetor.RodDNA.util;

import java.awt.List;

/**
 * @description:  Calculates fraction approximations of decimal values.
 */
public class Fractions {

    /**
     * The first two slots hold the recurrence seeds, so at most 28 fractions are listed.
     */
    private static final int NUMFRACS = 30;
    private List fracList = null;

    public Fractions(){
        fracList = new List(10, false);
    }
  
    /**
     * Fills fracList with successive approximations of |f|, each as "n/d". The sign is dropped,
     * and input that does not parse leaves the list empty.
     */
    public void printCalc(String f){
        long numerator[];
        long denominator[];
        long maxNumerator;
        double myFrac = 0.0;
        double absFrac = 0.0;
        int i;
        double preFrac = -1.0;

        numerator = new long[NUMFRACS];
        denominator = new long[NUMFRACS];
        
        try {
            myFrac = Math.abs(new Double(f).doubleValue());
            absFrac = myFrac;
        }catch(NumberFormatException nfe){
            fracList.clear();
            return;
        }
        
        maxNumerator = getMaxNumerator(new Double(absFrac).toString());
        
        // These are the usual seeds 0/1 and 1/0 for the recurrence n[i] = a*n[i-1] + n[i-2], which
        // is the same for d.
        numerator[0] = 0;
        denominator[0] = 1;
        numerator[1] = 1;
        denominator[1] = 0;
        
        //clear the list of fractions we have already calculated.
        fracList.clear();
        
        for(i=2; i < NUMFRACS; i++){
          // Rounding to the nearest integer rather than flooring lets terms go negative, which is
          // why only absolute values are listed. For 0.74 the first term is 1, giving 1/1; the
          // remainder 1/(0.74-1) is about -3.85, which rounds to -4, giving 3/4.
          long current = Math.round(absFrac);
          
          numerator[i] = current * numerator[i-1] + numerator[i-2];
          denominator[i] = current * denominator[i-1] + denominator[i-2];
          
          absFrac = 1/(absFrac - current);
          
          double deltaFrac = (new Long(numerator[i])).doubleValue() /
                                 (new Long(denominator[i])).doubleValue();
          
          // Stops, without listing, once the value stops changing or the numerator passes the
          // bound from getMaxNumerator.
          if( (deltaFrac == preFrac) || (Math.abs(numerator[i]) >  maxNumerator))
              break;
          
          fracList.addItem(Math.abs(numerator[i]) + "/" + Math.abs(denominator[i]));
          // An exact match is listed first and then ends the search.
          if(deltaFrac == myFrac)
              break;
          preFrac = deltaFrac;
        }
    }

    
    /**
     * This method determines the maximum candidate for the numerator
     * of our fraction.
     * 
     * The digits of the value are read as one whole number; the count of
     * digits past the decimal place gives the power of 10 of the denominator.
     * For example, .25 equals 25/100.  The whole number is then divided by
     * two and by five as often as that power of 10 allows.
     * 
     * Example: digits past the decimal in 100.25 is 2.
     * 
     * @param f String - fraction value.
     * 
     * @returns max - maximum value of the numerator.
     *
     */
    private long getMaxNumerator(String f){
        
        int ixp, i;
        String intStr = null;
        String fracStr = null;
        int numInt;
        int numFrac;
        
        // Only the mantissa is used. Double.toString writes values below 10^-3, or of 10^7 and
        // above, with an exponent, and that exponent is cut off here.
        ixp = f.indexOf("E");
        if(ixp == -1)
            ixp = f.indexOf("e");
        if(ixp == -1)
            fracStr = f;
        else
            fracStr = f.substring(0,ixp);
            
        ixp = fracStr.indexOf(".");
        if(ixp == -1)
            intStr = fracStr;
        else if (ixp == 0)
            intStr = fracStr.substring(1,fracStr.length());
        else if (ixp < fracStr.length())
            intStr = fracStr.substring(0,ixp) + fracStr.substring(ixp+1,fracStr.length());

        long myFrac;
        
        try{
            // Parsing drops leading zeros: "0.25" becomes "025", which is 25.
            myFrac = new Long(intStr).longValue();
        }catch (NumberFormatException nfe){
            // Text such as "Infinity" or "NaN" has no digits, so the result is Long.MAX_VALUE and
            // the numerator is not limited.
            return Long.MAX_VALUE;
        }
        
        numFrac = new Long(myFrac).toString().length();
        
        long myInt = (long)new Double(f).doubleValue();
        numInt = new Long(myInt).toString().length();
        
        // A zero integer part has no digits of its own. "100.25" gives 5 - 3 = 2 places; "0.25"
        // gives 2 - 0 = 2.
        if(myInt == 0)
            numInt = 0;
        
        numFrac = numFrac - numInt;
        
        /**
         * Must divide by two and five the # digits we counted past the integer
         * part.
         */
        for(i = numFrac; i > 0 && (myFrac % 2 == 0); i--)
            myFrac = myFrac/2;
        
        
        for(i = numFrac; i > 0 && (myFrac % 5 == 0); i--)
            myFrac = myFrac/5;
        
        return myFrac;
        
    }
    

    /**
     * Returns null past the end; the test loop in main relies on this to stop.
     */
    public String getListItem(int theIndex){
        if(theIndex < fracList.getItemCount())
            return fracList.getItem(theIndex);
        return null;
    }
    
    public String getFrac(){
        // This is the second listed fraction, at index 1; the result is null when fewer than two
        // exist.
        if(1 < fracList.getItemCount())
            return fracList.getItem(1);
        return null;
    }
    

    /**
     * Test Section
     */
    
    public static void main(String[] args){
        int i = 0;
        String theResult = null;
        Fractions f = new Fractions();

        String theFrac = "0.33";
        System.out.println("\n frac == " + theFrac);
        f.printCalc(theFrac);
        i = 0;
        theResult = null;
        System.out.println("\n getFrac == " + f.getFrac());
        while((theResult = f.getListItem(i)) != null){
            System.out.println("list[" + i + "] == " + theResult);
            i++;
        }

        theFrac = "0.17";
        System.out.println("\n frac == " + theFrac);
        f.printCalc(theFrac);
        i = 0;
        theResult = null;
        System.out.println("\n getFrac == " + f.getFrac());
        while((theResult = f.getListItem(i)) != null){
            System.out.println("list[" + i + "] == " + theResult);
            i++;
        }
        
        theFrac = "0.74";
        System.out.println("\n frac == " + theFrac);
        f.printCalc(theFrac);
        i = 0;
        theResult = null;
        System.out.println("\n getFrac == " + f.getFrac());
        while((theResult = f.getListItem(i)) != null){
            System.out.println("list[" + i + "] == " + theResult);
            i++;
        }
    }
}
