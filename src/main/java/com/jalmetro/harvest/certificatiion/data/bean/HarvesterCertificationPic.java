/*
 * Mutable holder for two licence photo strings, with getters and setters. @Keep stops code
 * shrinking from removing or renaming it, and Serializable lets it travel in a Bundle or Intent.
 */
package com.jalmetro.harvest.certificatiion.data.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * The two harvester licence photos, sent as JSON in "aptitudePics".
 */
@Keep
public class HarvesterCertificationPic implements Serializable {
    private String driverLicense;
    private String drivingLicense;

    public String getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }
}
