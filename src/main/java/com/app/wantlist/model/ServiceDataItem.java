/*
 * Details of one booked service as held by ServiceDetailModel: times, date, rate, amount and
 * hours, extension state and location. Every value is a String, numbers and flags included, so
 * readers parse them and must cope with null or non-numeric text.
 */
package com.app.wantlist.model;

public class ServiceDataItem {
    private String serviceId;
    private String serviceStartTime;
    private String serviceEndTime;
    private String estimatedServiceDate;
    /**
     * serviceRate, amount and extendRequestCost stay text; convert them before any arithmetic.
     */
    private String serviceRate;
    private String amount;
    private String serviceHour;
    /**
     * These flags are strings rather than booleans, as TaskDataItem keeps them too.
     */
    private String isExtended;
    private String isExtendedRequest;
    private String extendRequestTime;
    private String extendRequestCost;
    private String city;
    private String town;
    private String country;

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public String getEstimatedServiceDate() {
        return estimatedServiceDate;
    }

    public String getServiceRate() {
        return serviceRate;
    }

    public String getAmount() {
        return amount;
    }

    public String getServiceHour() {
        return serviceHour;
    }

    public String getIsExtended() {
        return isExtended;
    }

    public String getIsExtendedRequest() {
        return isExtendedRequest;
    }

    public String getExtendRequestTime() {
        return extendRequestTime;
    }

    public String getExtendRequestCost() {
        return extendRequestCost;
    }

    public String getCity() {
        return city;
    }

    public String getTown() {
        return town;
    }

    public String getCountry() {
        return country;
    }
}
