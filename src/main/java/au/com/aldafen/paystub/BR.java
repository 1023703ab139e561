package au.com.aldafen.paystub;

/**
 * Holds one constant, _all, which is final and always zero.
 */
public class BR {
  public static final int _all = 0;
}
