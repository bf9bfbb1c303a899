/*
 * One page of bookings plus the CommonModel status and message; lastPage stays 0 when the answer
 * omits it.
 */
package com.app.wantlist.model;

import java.util.List;

public class TaskModel extends CommonModel {
    private int lastPage;
    private List<TaskDataItem> taskDataItems;

    public int getLastPage() {
        return lastPage;
    }

    public List<TaskDataItem> getTaskDataItems() {
        return taskDataItems;
    }
}
