// Stand-in for the licence-key add-on's LicenseKeyProductFeature (com.itextpdf.licensekey): only the type is used.
package com.itextpdf.licensekey;

public class LicenseKeyProductFeature {
}
