// Stand-in for the licence-key add-on's CertificateWorker (com.itextpdf.licensekey.util): it holds no trusted key, so no signature verifies.
package com.itextpdf.licensekey.util;

public class CertificateWorker {
    public boolean verify(String calculatedSignature, String expectedSignature) {
        return false;
    }
}
