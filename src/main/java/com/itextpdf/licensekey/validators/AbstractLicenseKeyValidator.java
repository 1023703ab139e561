/*
 * Validates license XML elements and keeps state that later checks read: the licensee accepted
 * first, plus one product and one signature per product name. loadLicense checks the licensee's
 * signature and expiry, then merges the element's product entries into the stored maps, keeping
 * the highest valid version for each name. checkLicense, getProducts, getProductInfo and
 * getLicenseeInfo need a successful load first and throw otherwise, while unloadLicense resets
 * everything. Subclasses supply extraction, signature strings, licensee comparison, compatibility
 * rules and the hooks called around loading.
 */
package com.itextpdf.licensekey.validators;

import com.itextpdf.licensekey.LicenseFileNotLoadedException;
import com.itextpdf.licensekey.LicenseKeyException;
import com.itextpdf.licensekey.LicenseKeyLicensee;
import com.itextpdf.licensekey.LicenseKeyProduct;
import com.itextpdf.licensekey.util.CertificateWorker;
import com.itextpdf.licensekey.util.CollectionUtil;
import com.itextpdf.licensekey.util.DateUtil;
import com.itextpdf.licensekey.util.DateWorker;
import com.itextpdf.licensekey.util.InfoExtraction;
import com.itextpdf.licensekey.util.LicenseKeyMessageFormatUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class AbstractLicenseKeyValidator implements ILicenseKeyValidator {
    /**
     * Keyed by product name, so it holds at most one product per name: the one
     * updateProductsOnLoad kept.
     */
    private HashMap<String, LicenseKeyProduct> licensedProducts = new HashMap<String, LicenseKeyProduct>();
    /**
     * Keyed like licensedProducts and updated in the same steps; each value is the signature read
     * from the same product element as the stored product.
     */
    private HashMap<String, String> licensedProductsSignatures = new HashMap<String, String>();
    /**
     * Recomputed from the licensee's expiry date on every checkLicense call; getProductInfo reads
     * it to reject products.
     */
    private boolean loadedLicenseExpired;
    protected DateWorker dateWorker = new DateWorker("yyyy-MM-dd");
    private CertificateWorker certificateWorker;
    private LicenseKeyLicensee loadedLicensee;
    /**
     * Set before the signature and expiry checks in loadLicense, so a load that later throws still
     * replaces it; null before any load and after unloadLicense.
     */
    private Map<String, String> loadedLicenseConfiguration;

    public AbstractLicenseKeyValidator(CertificateWorker certificateWorker) {
        this.certificateWorker = certificateWorker;
        this.loadedLicensee = null;
        this.loadedLicenseConfiguration = null;
    }

    /**
     * The hook runs at the start of every load attempt, including attempts that go on to throw.
     */
    public void loadLicense(Element element) throws LicenseKeyException {
        beforeValidLicenseLoaded();

        NodeList licenseeList = element.getElementsByTagName("licensee");

        // Exactly one licensee element is required; zero or several are rejected.
        if (licenseeList == null || licenseeList.getLength() != 1) {
            throw new LicenseKeyException("Licensee element was not found.");
        } else {
            Element licenseeElement = (Element)licenseeList.item(0);

            String licenseeSignatureString = InfoExtraction.getLicenseElementTagValue(licenseeElement, "signature", true);
            LicenseKeyLicensee tempLicensee = extractLicensee(licenseeElement);
            Map<String, String> newLoadedLicenseConfiguration = extractLicenseConfiguration(element);
            // A null map from the subclass becomes an empty map, so a completed load never leaves
            // this null.
            loadedLicenseConfiguration = newLoadedLicenseConfiguration == null ? CollectionUtil.<String, String>emptyMap() :
                    CollectionUtil.unmodifiableMap(newLoadedLicenseConfiguration);

            // On a second or later load, the subclass hook compares the new licensee with the kept
            // one and decides whether a difference is rejected.
            if (loadedLicensee != null) {
                compareLicenseeInfo(tempLicensee, loadedLicensee);
            }

            // Expiry is computed here but thrown only after the signature check, so a bad
            // signature is reported before an expired date.
            boolean expirationDatePassed = isExpirationDatePassed(tempLicensee.getExpireDate());
            String licenseeSignature = formLicenseeSignatureString(tempLicensee);
            checkSignature(licenseeSignature, licenseeSignatureString);


            if (expirationDatePassed) {
                throw new LicenseKeyException("License being loaded is expired");
            } 
            
            // Only the first accepted licensee is kept. Later loads add products but validate them
            // against this original licensee.
            if (loadedLicensee == null) {
                loadedLicensee = tempLicensee;
                loadedLicenseExpired = false;
            }

            NodeList productList = element.getElementsByTagName("product");

            // Products from this element are merged into the maps that earlier loads already
            // filled.
            updateProductsOnLoad(productList, loadedLicensee);
            // The hook receives every product held, not only those from this element.
            afterValidLicenseLoaded(loadedLicensee, licensedProducts.values());
        }

    }


    /**
     * Checks validness of the loaded license or of the provided product against the loaded license.
     * Throws a {@link LicenseKeyException} if the license is not loaded or is not valid, otherwise method returns normally.
     * @param product The product against which the license is checked. May be null, then only general license date is checked
     * against the system date and signature check is not done
     */
    public void checkLicense(LicenseKeyProduct product) throws LicenseKeyException {
        if (loadedLicensee == null) {
            throw new LicenseFileNotLoadedException();
        } else {
            // Recomputed on each call, so a license that expired after it was loaded is caught
            // here.
            loadedLicenseExpired = isExpirationDatePassed(loadedLicensee.getExpireDate());

            // With a null product, only the license date is checked; with a product, the product
            // branch below does not test this flag.
            if (product == null && loadedLicenseExpired) {
                throw new LicenseKeyException("Loaded License has expired.");
            } else if (product != null) {
                // A licensee with a null or blank key skips every product check.
                if (isTrial()) {
                    return;
                }

                LicenseKeyProduct selectedProduct = licensedProducts.get(product.getProductName());

                if (selectedProduct == null) {
                    throw new LicenseKeyException(
                        LicenseKeyMessageFormatUtil.format(
                            "No license loaded for product {0}. Please use LicenseKey.loadLicense(...) to load one.",
                            product.getProductName()
                        )
                    );
                } else {
                    // The request is compared with the stored product by major version and
                    // platform; minor versions are not compared.
                    compareProductContents(selectedProduct, product);
                    checkProductCompatibility(selectedProduct, loadedLicensee);
                    // The signature is rebuilt from the stored product and licensee and verified
                    // against the signature kept from loading.
                    checkSignature(formProductSignature(selectedProduct, loadedLicensee), licensedProductsSignatures.get(selectedProduct.getProductName()));

                    if (isExpirationDatePassed(selectedProduct.getExpireDate())) {
                        throw new LicenseKeyException("License for product has expired. Product: " + selectedProduct.getProductName());
                    }
                }
            }
        }
    }

    /**
     * All state is cleared before the hook runs, so the hook sees an empty validator.
     */
    public void unloadLicense() {
        loadedLicenseExpired = false;
        loadedLicensee = null;
        loadedLicenseConfiguration = null;
        licensedProducts.clear();
        licensedProductsSignatures.clear();
        beforeValidLicenseLoaded();
    }

    public String[] getLicenseeInfo() throws LicenseKeyException {
        if (loadedLicensee == null) {
            throw loadedLicenseExpired ? new LicenseKeyException("Loaded License has expired.") : new LicenseFileNotLoadedException();
        } else {
            return getLicenseeInfo(loadedLicensee, true, loadedLicenseExpired);
        }
    }

    public Map<String, String> getLicenseConfiguration() {
        return loadedLicenseConfiguration;
    }

    public String[] getProducts() throws LicenseKeyException {
        if (loadedLicensee == null) {
            throw loadedLicenseExpired ? new LicenseKeyException("Loaded License has expired.") : new LicenseFileNotLoadedException();
        } else {
            // The names come out in HashMap order, not in load order.
            return licensedProducts.keySet().toArray(new String[0]);
        }
    }

    public String[] getProductInfo(String productName) throws LicenseKeyException {
        if (loadedLicensee == null) {
            throw loadedLicenseExpired ? new LicenseKeyException("Loaded License has expired.") : new LicenseFileNotLoadedException();
        } else {
            LicenseKeyProduct foundProduct = licensedProducts.get(productName);
            String foundProductSignature = licensedProductsSignatures.get(productName);

            // A product is valid only if the compatibility check, the signature check and the
            // product expiry check all pass, and the flag from the last checkLicense is not set.
            if (foundProductSignature != null && foundProduct != null) {
                boolean validProduct = isProductValid(foundProduct, loadedLicensee, foundProductSignature) && !loadedLicenseExpired;

                if (!validProduct) {
                    throw new LicenseKeyException(loadedLicenseExpired ? "Loaded License has expired." : "License for product has expired.");
                }
            } else {
                throw new LicenseKeyException(
                    loadedLicenseExpired ?
                        "Loaded License has expired." :
                        LicenseKeyMessageFormatUtil.format(
                            "No license loaded for product {0}. Please use LicenseKey.loadLicense(...) to load one.",
                            productName)
                );
            }

            return getProductInfo(foundProduct);
        }
    }

    /**
     * Intended for subclasses comparing one licensee field at a time. A null info throws
     * NullPointerException, and a null otherInfo against a non-null info counts as a mismatch.
     */
    protected void compareLicenseInfoEntry(String info, String otherInfo) {
        if (!info.equals(otherInfo)) {
            throw new LicenseKeyException("The license info of already loaded license doesn't match the new one.");
        }
    }

    /**
     * An exception thrown inside verify and a plain false result produce different messages.
     */
    private void checkSignature(String calculatedSignature, String expectedSignature) {
        boolean verified;

        try {
            verified = certificateWorker.verify(calculatedSignature, expectedSignature);
        } catch (Exception e) {
            throw new LicenseKeyException("Signature was corrupted.");
        }

        if (!verified) {
            throw new LicenseKeyException("License file was corrupted.");
        }
    }

    /**
     * Called from compareProductContents with the licensed product first and the requested product
     * second. The check fails only when the requested major exceeds the licensed major: a license
     * for major 7 accepts requests for 5 or 7 and rejects 8. A blank major parses as 0.
     */
    private void checkProductVersions(LicenseKeyProduct product, LicenseKeyProduct foundProduct) {
        int foundProductMajor = product.getMajorVersion();
        int productMajor = foundProduct.getMajorVersion();

        if (productMajor > foundProductMajor) {
            throw new LicenseKeyException(
                "Product requires different version than contained in license file. Present major version: " + 
                    foundProduct.getMajor() + 
                    ", license major version: " + 
                    product.getMajor());
        }
    }

    private void compareProductContents(LicenseKeyProduct product, LicenseKeyProduct foundProduct) {
        checkProductVersions(product, foundProduct);

        // A licensed platform of "any" matches every request; any other value must equal the
        // requested platform exactly, including case.
        if (!"any".equals(product.getPlatform()) && !foundProduct.getPlatform().equals(product.getPlatform())) {
            throw new LicenseKeyException("Product requires different platform than contained in license file.");
        }
    }

    /**
     * Forms a String that would be checked against a signature.
     */
    protected abstract String formLicenseeSignatureString(LicenseKeyLicensee licensee);

    /**
     * Called only when a licensee was already kept, with the new licensee first.
     */
    protected abstract void compareLicenseeInfo(LicenseKeyLicensee tempLicensee, LicenseKeyLicensee loadedLicensee);

    protected abstract LicenseKeyLicensee extractLicensee(Element elementLicense);
    protected abstract Map<String, String> extractLicenseConfiguration(Element elementLicense);

    protected abstract String[] getLicenseeInfo(LicenseKeyLicensee licensee, boolean generic, boolean expired);
    
    /**
     * Runs at the start of every loadLicense call and at the end of unloadLicense.
     */
    protected abstract void beforeValidLicenseLoaded();

    /**
     * Runs only after a load passes the licensee checks and the product merge.
     */
    protected abstract void afterValidLicenseLoaded(
        LicenseKeyLicensee loadedLicensee, 
        Collection<? extends LicenseKeyProduct> loadedProducts
    );

    /**
     * The result is verified against the stored product signature in checkLicense and in
     * isProductValid.
     */
    protected abstract String formProductSignature(LicenseKeyProduct selectedProduct, LicenseKeyLicensee tempLicensee);

    /**
     * getProductInfo calls it only after the product has passed the validity checks.
     */
    protected abstract String[] getProductInfo(LicenseKeyProduct retrievedProduct);

    /**
     * Check that the provided licensee can be used with given product
     * If a product is deemed to be not compatible, this method should throw a {@link LicenseKeyException}
     */
    protected abstract void checkProductCompatibility(LicenseKeyProduct selectedProduct, LicenseKeyLicensee loadedLicensee);

    private boolean isTrial() {
        // A trial is a loaded licensee whose key is null or only whitespace.
        return loadedLicensee != null && (loadedLicensee.getKey() == null || loadedLicensee.getKey().trim().length() == 0);
    }

    private boolean isExpirationDatePassed(String expirationDateString) {
        try {
            // The parsed date is moved on by a buffer day before being compared with the current
            // time. Any exception, such as from a malformed or missing date, counts as expired.
            return DateUtil.isInPast(DateWorker.addBufferDay(dateWorker.parse(expirationDateString)));
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Folds compatibility, signature and expiry into one boolean; an exception from any of these
     * checks yields false instead of propagating.
     */
    private boolean isProductValid(LicenseKeyProduct foundProduct, LicenseKeyLicensee tempLicensee, String entrySignature) {
        try {
            checkProductCompatibility(foundProduct, tempLicensee);
            checkSignature(formProductSignature(foundProduct, tempLicensee), entrySignature);
            return !isExpirationDatePassed(foundProduct.getExpireDate());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Merge rule, traced: if the held entry is 7.1, a valid 7.2 or 8.0 replaces it, while 7.0 or
     * 7.1 is ignored. A name not yet held is added as it stands.
     */
    private void updateProductsOnLoad(NodeList productList, LicenseKeyLicensee tempLicensee) {
        for (int i = 0; i < productList.getLength(); i++) {
            Element entryElement = (Element)productList.item(i);
            LicenseKeyProduct tempProduct = extractProduct(entryElement);
            LicenseKeyProduct licensedProduct = licensedProducts.get(tempProduct.getProductName());
            String licensedProductSignature = InfoExtraction.getProductElementTagValue(entryElement, "signature", true);

            // The first entry for a name is stored without signature or expiry checks;
            // checkLicense and getProductInfo check it later.
            if (licensedProduct == null) {
                licensedProducts.put(tempProduct.getProductName(), tempProduct);
                licensedProductsSignatures.put(tempProduct.getProductName(), licensedProductSignature);
            } else {
                int tempMajor = tempProduct.getMajorVersion();
                int foundMajor = licensedProduct.getMajorVersion();

                // A higher major version replaces the held entry only if it validates against the
                // licensee; otherwise the older entry stays.
                if (tempMajor > foundMajor) {
                    if (isProductValid(tempProduct, tempLicensee, licensedProductSignature)) {
                        licensedProducts.put(tempProduct.getProductName(), tempProduct);
                        licensedProductsSignatures.put(tempProduct.getProductName(), licensedProductSignature);
                    }
                } else if (tempMajor == foundMajor &&
                        tempProduct.getMinorVersion() > licensedProduct.getMinorVersion() &&
                        isProductValid(tempProduct, tempLicensee, licensedProductSignature)) {
                    licensedProducts.put(tempProduct.getProductName(), tempProduct);
                    licensedProductsSignatures.put(tempProduct.getProductName(), licensedProductSignature);
                }
            }
        }

    }

    /**
     * Builds a product from the entry's attributes through the seven-argument constructor; the
     * deployment type is read with the license-attribute helper rather than the product-attribute
     * one.
     */
    private static LicenseKeyProduct extractProduct(Element entryElement) {
        String name = InfoExtraction.getProductAttribute(entryElement, "name", true);
        String major = InfoExtraction.getProductAttribute(entryElement, "major", true);
        String minor = InfoExtraction.getProductAttribute(entryElement, "minor");
        String expire = InfoExtraction.getProductAttribute(entryElement, "expire");
        String platform = InfoExtraction.getProductAttribute(entryElement, "platform");
        String type = InfoExtraction.getProductAttribute(entryElement, "licensetype");
        String deployment = InfoExtraction.getLicenseAttribute(entryElement, "deploymenttype");

        return new LicenseKeyProduct(name, major, minor, type, deployment, expire, platform);
    }
}
