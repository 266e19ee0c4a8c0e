/*
 * Records a location's info text, name, integer type and owning account, and can be persisted
 * through LitePal because it extends LitePalSupport.
 */
package com.synolin.home.model;

import org.litepal.crud.LitePalSupport;

public class LocationInfo extends LitePalSupport {
    /**
     * This field shares its name with the class. Its getter and setter pass the text through
     * unchanged, without parsing it.
     */
    private String locationInfo;
    private String locationName;
    private int locationType;
    private String account;

    public String getAccount() {
        return account;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }
}
