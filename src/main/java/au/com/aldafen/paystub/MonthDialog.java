/*
 * Declares an empty public class, holding no state or behaviour.
 */
package au.com.aldafen.paystub;

public class MonthDialog {
}
