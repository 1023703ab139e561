// Stand-in for the licence-key add-on's LicenseKeyLicensee (com.itextpdf.licensekey): the key and expiry of a licensee.
package com.itextpdf.licensekey;

public class LicenseKeyLicensee {
    private final String key;
    private final String expireDate;

    public LicenseKeyLicensee(String key, String expireDate) {
        this.key = key;
        this.expireDate = expireDate;
    }

    public String getKey() { return key; }

    public String getExpireDate() { return expireDate; }
}
