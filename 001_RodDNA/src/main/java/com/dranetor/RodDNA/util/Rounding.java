package com.dranetor.RodDNA.util;

import java.math.BigDecimal;

/**
 * @description:  Rounds values to a number of decimal places.
 */
public class Rounding{


    /**
     * Rounds half-up to the given number of decimal places, for example
     * round(2.345, 2) returns 2.35 and round(7.5, 0) returns 8.0.
     * @param theValue - the value to round.
     * @param thePlaces - the number of decimal places to keep.
     * @returns the rounded value.
     */
    public static double round(double theValue, int thePlaces){
        return new BigDecimal(Double.toString(theValue)).setScale(thePlaces, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
