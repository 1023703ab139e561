package au.com.aldafen.paystub;

/**
 * Empty class: it has no members beyond the implicit default constructor.
 */
public class MonthDialog {
}
