package au.com.aldafen.paystub;

/**
 * Declares no fields or methods; only the implicit no-argument constructor exists.
 */
public class DataBindingTriggerClass {
}
