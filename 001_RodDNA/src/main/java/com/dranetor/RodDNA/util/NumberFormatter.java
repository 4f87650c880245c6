package com.dranetor.RodDNA.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * @description: Untility for formatting numbers.
 */
public class NumberFormatter{


	/**
     * @param theDouble - double to format.
     * @returns string representing the formatted double value.
     */
    public static String getDoubleString(double theDouble){
        // Gives at least three integer digits and exactly seven decimals, with the default
        // locale's separator; 3.5 becomes "003.5000000".
        NumberFormat formatter = new DecimalFormat("000.0000000");
        return formatter.format(theDouble);
    }
}
