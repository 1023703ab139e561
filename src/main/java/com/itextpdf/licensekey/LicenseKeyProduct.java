package com.itextpdf.licensekey;

import com.itextpdf.licensekey.util.DateUtil;
import com.itextpdf.licensekey.util.DateWorker;

public class LicenseKeyProduct {
    /** Constant for minor version used if minor version is not set. */
    public static final String MINOR_VERSION_DEFAULT = "";

    /**
     * Uses the same yyyy-MM-dd pattern as the validator's parser, so expire dates defaulted here
     * can be read back there.
     */
    private static DateWorker dateWorker = new DateWorker("yyyy-MM-dd");

    private String productName;
    private String majorVersion;
    private String minorVersion;
    /** Product license type. */
    private String type;
    /** Deployment type. */
    private String deploymentType;
    private String expire;
    private String platform;

    /** Constructs product; a null type or deployment type is replaced by "". */
    public LicenseKeyProduct(String productName, String major, String minor, String type, String deploymentType, String expire, String platform) {
        this.productName = productName;
        this.majorVersion = major;
        this.minorVersion = minor;
        // Only type and deployment type are defaulted. The other fields keep whatever the caller
        // passed, null included.
        this.type = type != null ? type : "";
        this.deploymentType = deploymentType != null ? deploymentType : "";
        this.expire = expire;
        this.platform = platform;
    }

    /** Constructs product with <code>minor = ""</code>. */
    public LicenseKeyProduct(String productName, String major, String type, String deploymentType, String expire, String platform) {
        this(productName, major, "", type, deploymentType, expire, platform);
    }

    /**
     * Constructs product with <code>deployment type = ""</code>, <code>expire = <current date></code>
     * and <code>platform = "java"</code>
     */
    public LicenseKeyProduct(String productName, String major, String minor, String type) {
        // Expire defaults to today's date as yyyy-MM-dd, and platform defaults to "java". A
        // license entry matches that platform only if it is "java" or "any".
        this(productName, major, minor, type, "", dateWorker.format(DateUtil.getCurrent()), "java");
    }

    public LicenseKeyProduct(String productName, String major, String minor) {
        this(productName, major, minor, "");
    }

    public LicenseKeyProduct(String productName, String major) {
        this(productName, major, MINOR_VERSION_DEFAULT);
    }

    /** @deprecated Just use the LicenseKeyProduct(String, String, String, String, String, String, String) constructor. */
    @Deprecated
    public LicenseKeyProduct(
            String productName, String major, String minor, String type, String deploymentType, String expire, String platform, LicenseKeyProductFeature[] features) {
        // The features array is ignored because products no longer carry features.
        this(productName, major, minor, type, deploymentType, expire, platform);
    }

    /** @deprecated Just use the LicenseKeyProduct(String, String, String, String, String, String) constructor. */
    @Deprecated
    public LicenseKeyProduct(
            String productName, String major, String type, String deploymentType, String expire, String platform, LicenseKeyProductFeature[] features) {
        this(productName, major, "", type, deploymentType, expire, platform);
    }

    /**
     * @deprecated Just use the LicenseKeyProduct(String, String, String) constructor.
     */
    @Deprecated
    public LicenseKeyProduct(String productName, String major, String minor, LicenseKeyProductFeature[] features) {
        this(productName, major, minor);
    }

    /** @deprecated Just use the LicenseKeyProduct(String, String, String, String) constructor. */
    @Deprecated
    public LicenseKeyProduct(String productName, String major, String minor, String type, LicenseKeyProductFeature[] features) {
        this(productName, major, minor, type);
    }

    /** @deprecated Just use the LicenseKeyProduct(String, String) constructor. */
    @Deprecated
    public LicenseKeyProduct(String productName, String major, LicenseKeyProductFeature[] features) {
        this(productName, major);
    }

    /** @deprecated Just use the LicenseKeyProduct(String, String, String, String, String, String, String, LicenseKeyProductFeature[]) constructor. */
    @Deprecated
    public LicenseKeyProduct(
            String productName, int major, int minor, String type, String deploymentType, String expire, String platform, LicenseKeyProductFeature[] features) {
        // Integer versions become their decimal text, so 7 is stored as "7" and getMajorVersion
        // returns 7 again. An int minor of 0 becomes "0" rather than "", but both parse to 0.
        this(productName, String.valueOf(major), String.valueOf(minor), type, deploymentType, expire, platform, features);
    }

    /** @deprecated Just use the LicenseKeyProduct(String, String, String, String, String, String, LicenseKeyProductFeature[]) constructor. */
    @Deprecated
    public LicenseKeyProduct(
            String productName, int major, String type, String deploymentType, String expire, String platform, LicenseKeyProductFeature[] features) {
        this(productName, String.valueOf(major), type, deploymentType, expire, platform, features);
    }

    /** @deprecated Just use the LicenseKeyProduct(String, String, String, LicenseKeyProductFeature[]) constructor. */
    @Deprecated
    public LicenseKeyProduct(String productName, int major, int minor, LicenseKeyProductFeature[] features) {
        this(productName, String.valueOf(major), String.valueOf(minor), features);
    }

    /** @deprecated Just use the LicenseKeyProduct(String, String, String, String, LicenseKeyProductFeature[]) constructor. */
    @Deprecated
    public LicenseKeyProduct(String productName, int major, int minor, String type, LicenseKeyProductFeature[] features) {
        this(productName, String.valueOf(major), String.valueOf(minor), type, features);
    }

    /** @deprecated Just use the LicenseKeyProduct(String, String, LicenseKeyProductFeature[]) constructor. */
    @Deprecated
    public LicenseKeyProduct(String productName, int major, LicenseKeyProductFeature[] features) {
        this(productName, String.valueOf(major), features);
    }

    public String getProductName() {
        return this.productName;
    }

    public String getMajor() {
        return this.majorVersion;
    }

    /**
     * Numeric view of the stored text. Version comparisons in the validator use this value, not
     * getMajor.
     */
    public int getMajorVersion() {
        return parseInteger(majorVersion, 0);
    }

    public String getMinor() {
        return this.minorVersion;
    }

    /**
     * Parsed the same way as the major version, so the default minor "" gives 0.
     */
    public int getMinorVersion() {
        return parseInteger(minorVersion, 0);
    }

    public String getType() {
        return this.type;
    }

    public String getDeploymentType() {
        return this.deploymentType;
    }

    public String getExpireDate() {
        return this.expire;
    }

    public String getPlatform() {
        return this.platform;
    }

    /**
     * Blank or whitespace-only text yields the default, so the "" minor version set by the shorter
     * constructors reads as 0. Any other text must be a plain decimal integer, or Integer.parseInt
     * throws NumberFormatException.
     */
    private static int parseInteger(String toParse, int defaultValue) {
        if (toParse.trim().length() == 0) {
            return defaultValue;
        } else {
            return Integer.parseInt(toParse);
        }
    }

    /**
     * @deprecated Instances of this class no longer work with license feature model. Just use one of the other constructors and
     * do not invoke this method.
     */
    @Deprecated
    public LicenseKeyProductFeature[] getProductFeatures() {
        // Always a fresh empty array, never null, whatever features were passed in.
        return new LicenseKeyProductFeature[0];
    }
}
