// Stand-in for the licence-key add-on's LicenseKeyException (com.itextpdf.licensekey), unchecked.
package com.itextpdf.licensekey;

public class LicenseKeyException extends RuntimeException {
    public LicenseKeyException(String message) { super(message); }
}
