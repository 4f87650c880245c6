package com.dranetor.RodDNA.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RoundingTest {

    @Test
    public void roundsHalfUpToThePlaces() {
        // 2.675 is stored just below itself as a double; the rounding must still go up.
        assertEquals(2.68, Rounding.round(2.675, 2), 0.0);
        assertEquals(8.0, Rounding.round(7.5, 0), 0.0);
        assertEquals(-1.13, Rounding.round(-1.125, 2), 0.0);
    }
}
