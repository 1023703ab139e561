package au.com.aldafen.paystub;

/**
 * Ids of the bindable properties for data binding; _all stands for every property.
 */
public class BR {
  public static final int _all = 0;
}
