// Stand-in for iText 7's UnitValue (com.itextpdf.layout.properties): only point values.
package com.itextpdf.layout.properties;

public class UnitValue {
    private final float value;

    private UnitValue(float value) { this.value = value; }

    public static UnitValue createPointValue(float value) { return new UnitValue(value); }

    public float getValue() { return value; }
}
