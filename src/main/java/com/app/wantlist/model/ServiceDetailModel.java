package com.app.wantlist.model;

/**
 * Answer of service.bookingdetail, and the app-wide holder of the service being shown: the booking
 * screen puts the parsed item into getInstance(), and the detail and review fragments read it there.
 */
public class ServiceDetailModel {
    private static ServiceDetailModel instance;

    private ServiceDataItem serviceDataItem;

    public ServiceDetailModel() {
    }

    public static ServiceDetailModel getInstance() {
        if (instance == null) {
            instance = new ServiceDetailModel();
        }
        return instance;
    }

    public ServiceDataItem getServiceDataItem() {
        return serviceDataItem;
    }

    public void setServiceDataItem(ServiceDataItem serviceDataItem) {
        this.serviceDataItem = serviceDataItem;
    }
}
