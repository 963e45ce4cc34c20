package com.dalreno.bfenglish.bean;

/**
 * 老师课件视频（api/teacher/av/list.do）
 */
public class VideoBean {
}
