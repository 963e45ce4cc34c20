/*
 * Carries a single schedule id as a String, unlike RoomBean's int scheduleId, so passing a value
 * between them needs conversion.
 */
package com.dalreno.bfenglish.bean;

/**
 * 预约成功后下载课件（EventBus 事件）
 */
public class ScheduleIdBean {
    private String scheduleId;

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }
}
