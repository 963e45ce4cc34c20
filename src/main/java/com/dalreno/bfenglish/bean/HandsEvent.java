/*
 * Holds one message string, which is set only at construction.
 */
package com.dalreno.bfenglish.bean;

public class HandsEvent {
    private String msg;
    public HandsEvent(String msg){
        this.msg=msg;
    }

    public String getMsg() {
        return msg;
    }
}
