package com.app.wantlist.model;

import java.util.List;

public class TaskModel {
    private boolean status;
    private int lastPage;
    private List<TaskDataItem> taskDataItems;

    public boolean isStatus() {
        return status;
    }

    public int getLastPage() {
        return lastPage;
    }

    public List<TaskDataItem> getTaskDataItems() {
        return taskDataItems;
    }
}
