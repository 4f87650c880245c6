package com.dranetor.RodDNA.models;

import static org.junit.Assert.assertEquals;

import com.dranetor.RodDNA.options.ProgramOptionsXML;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * ModelsCalc on a small model, with the shipped program options (line and ferrule weights,
 * ferrule sizes), as the Models window calls it.
 */
public class ModelsCalcTest {

    /** A 10 inch action, stations every 5 inches: 5 wt line, 30 ft, no bamboo weight, one 12/64 ferrule at 2 inches. */
    private static ModelsXML smallModel(double bambooDensity) {
        ModelsXML memx = new ModelsXML(null);
        memx.CreateModelsXML(null, 1);
        Object[][] values = { {3, 10}, {4, 10}, {26, 5}, {7, 5}, {8, 30}, {9, 30}, {11, "12/64"}, {14, "Standard"},
                {15, 2.0}, {21, 1.0}, {22, bambooDensity}, {23, 0.0} };
        for (Object[] v : values)
            memx.setDOMValue(0, (Integer) v[0], v[1]);
        return memx;
    }

    private static Object[][] calculate(ModelsXML memx, boolean valuesAreDimensions, Object... values) {
        ProgramOptionsXML options = new ProgramOptionsXML("data/RodDNAProgramOptions.xml", null);
        ModelsTableSorter sorter = new ModelsTableSorter(new DefaultTableModel(1, 1), () -> { });
        Object[][] detail = new Object[10][10];
        new ModelsCalc(options, sorter, memx, values.length, values)
                .calculateDimensionsOrStresses(0, ModelsDialog.HEX_FACTOR, false, valuesAreDimensions, detail, 0);
        return detail;
    }

    /**
     * Taper .060 .080 .100 at stations 0, 5, 10: the dimension 5 inches from the tip is .080.
     * The code's moment at array index 5 has the lever arm 6 (index + 1 from the tip), in inch-ounces:
     * tip: line 439 grains / 437 = 1.004577 oz, / 30 ft * 30 ft cast = 1.004577; * 6     = 6.027460
     * line: 1.004577 oz / (30 * 12 in) = .0027905 oz/in; * 6 * 6 / 2                  = 0.050229
     * VG: .001573 * (6.5 + 5.5 + 4.5 + 3.5 + 2.5 + 1.5)                               = 0.037752
     * ferrule: 12/64 is the 5th size of 8/64..24/64, standard .225 oz; * (6 - 2)       = 0.900000
     * total 7.015441; hex stress = 7.015441 / (.12 * .080^3) = 7.015441 / .00006144      = 114183.6, shown 114184
     */
    @Test
    public void stressOfASmallTaperAsWorkedOutByHand() {
        Object[][] detail = calculate(smallModel(0.0), true, .060, .080, .100);
        assertEquals(7.015, (Double) detail[5][6], 0.001);
        assertEquals(114184.0, (Double) detail[5][8], 0.0);
    }

    /** The line's weight an inch is its weight over the line length (30 ft), whatever the cast: at index 9, .0027905 * 10 * 10 / 2. */
    @Test
    public void lineMomentUsesTheLineLengthNotTheCast() {
        ModelsXML memx = smallModel(0.0);
        memx.setDOMValue(0, 9, 20);
        assertEquals(0.14, (Double) calculate(memx, true, .060, .080, .100)[9][2], 0.0);
    }

    /** The deflection simulation takes the shipped options' 17 ferrule weights of each table. */
    @Test
    public void deflectionsRunWithTheShippedFerruleWeights() {
        ProgramOptionsXML options = new ProgramOptionsXML("data/RodDNAProgramOptions.xml", null);
        ModelsTableSorter sorter = new ModelsTableSorter(new DefaultTableModel(1, 1), () -> { });
        Object[] values = { .060, .080, .100 };
        assertEquals(10, new ModelsDeflectionsCalc(options, sorter, smallModel(0.6), values.length, values)
                .calculateDeflectionStresses(0, 6, false, true, new Object[10][10], 0));
    }

    /** The stresses of a taper, calculated back to dimensions (with the bamboo weight iterated), give the taper again. */
    @Test
    public void stressesGiveBackTheirDimensions() {
        ModelsXML memx = smallModel(0.6);
        Object[][] stresses = calculate(memx, true, .060, .080, .100);
        Object[][] dimensions = calculate(memx, false, stresses[0][8], stresses[5][8], stresses[9][8]);
        assertEquals(.060, (Double) dimensions[0][7], 0.001);
        assertEquals(.080, (Double) dimensions[5][7], 0.001);
    }
}
