// Stand-in for the licence-key add-on's LicenseFileNotLoadedException (com.itextpdf.licensekey).
package com.itextpdf.licensekey;

public class LicenseFileNotLoadedException extends LicenseKeyException {
    public LicenseFileNotLoadedException() { super("License file not loaded."); }
}
