/*
 * One booking as the task list shows it: who provides and who ordered it, what service, fees,
 * dates, several status strings and three coordinate pairs with profile images. Only
 * serviceStatus, isExtendedRequest and isExtended have setters, so those three are the only values
 * that can change after parsing. Every field is a String, which keeps the whole object
 * serializable.
 */
package com.app.wantlist.model;

import java.io.Serializable;

/**
 * One booking in the task list. Serializable, since it travels as the "taskDataItem" Intent extra.
 */
public class TaskDataItem implements Serializable {
    /**
     * Every field must stay of a serializable type; a field such as a View or Context would make
     * putting the object into the Intent extra throw.
     */
    private String bookingId;
    private String providerDisplayName;
    private String customersDisplayName;
    private String serviceName;
    private String description;
    private String categoryName;
    private String subcategoryName;
    private String serviceHours;
    private String fullFillmentFee;
    private String fareEstimate;
    /**
     * serviceStatus and taskStatus are separate strings; only serviceStatus can be rewritten
     * through a setter.
     */
    private String serviceStatus;
    private String isExtendedRequest;
    private String isExtended;
    private String serviceDeliveryType;
    private String estimatedServiceDate;
    private String serviceType;
    private String taskStatus;
    /**
     * This pair is kept apart from the provider and customer pairs below; each pair is
     * decimal-degree text that Util.getDistance parses, giving "" if a value is not a number.
     */
    private String latitude;
    private String longitude;
    private String profileImage;
    private String providerLatitude;
    private String providerLongitude;
    private String customerProfileImg;
    private String customersLatitude;
    private String customersLongitude;

    public String getBookingId() {
        return bookingId;
    }

    public String getProviderDisplayName() {
        return providerDisplayName;
    }

    public String getCustomersDisplayName() {
        return customersDisplayName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getDescription() {
        return description;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSubcategoryName() {
        return subcategoryName;
    }

    public String getServiceHours() {
        return serviceHours;
    }

    public String getFullFillmentFee() {
        return fullFillmentFee;
    }

    public String getFareEstimate() {
        return fareEstimate;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    /**
     * A copy read back from an Intent extra is a separate object, so setting a field there does
     * not change the item the sender still holds.
     */
    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getIsExtendedRequest() {
        return isExtendedRequest;
    }

    public void setIsExtendedRequest(String isExtendedRequest) {
        this.isExtendedRequest = isExtendedRequest;
    }

    public String getIsExtended() {
        return isExtended;
    }

    public void setIsExtended(String isExtended) {
        this.isExtended = isExtended;
    }

    public String getServiceDeliveryType() {
        return serviceDeliveryType;
    }

    public String getEstimatedServiceDate() {
        return estimatedServiceDate;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getProviderLatitude() {
        return providerLatitude;
    }

    public String getProviderLongitude() {
        return providerLongitude;
    }

    public String getCustomerProfileImg() {
        return customerProfileImg;
    }

    public String getCustomersLatitude() {
        return customersLatitude;
    }

    public String getCustomersLongitude() {
        return customersLongitude;
    }
}
