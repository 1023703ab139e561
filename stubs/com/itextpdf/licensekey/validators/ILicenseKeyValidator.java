// Stand-in for the licence-key add-on's ILicenseKeyValidator (com.itextpdf.licensekey.validators).
package com.itextpdf.licensekey.validators;

public interface ILicenseKeyValidator {
}
