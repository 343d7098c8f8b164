/*
 * Event payload telling listeners that a work plot changed: type gives the kind of change and id
 * names the plot.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

/**
 * EventBus事件: 作业地块有变化 (1 新建, 2 作业上传/结束)
 */
public class PlotResultBean {
    private long id;
    private int type;

    /**
     * Leaves id at 0, for events that do not name a plot.
     */
    public PlotResultBean(int type) {
        this.type = type;
    }

    public PlotResultBean(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
