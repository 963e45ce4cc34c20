/*
 * Holds the string keys and one integer code that name real-time classroom events, such as teacher
 * disconnects, microphone control and whiteboard actions. Every field is a static final constant
 * initialised from a literal, so code that uses them gets the values inlined at compile time.
 */
package com.dalreno.bfenglish.netease.fragment;

public class RTSEvent {

    public final static  String TEACHERLEAVE="teacherLeave";//老师断线
    public final static  String TEACHERCOMEBACK="teacherComeBack";//老师重连
    public final static  String STUDENT_JOIN="StudentJoin";//监听学生加入房间
    public final static  String PRACTICECLOSE="PracticeClose";//线下练习结束目前进入白板的
    public final static  String WHITESCREENSHOT="whiteScreenshot";//截屏白板
    public final static String OPENSTUDENTAUDIO ="openStudentAudio";//老师开启学生端麦克
    public final static String CLOSESTUDENTAUDIO ="closeStudentAudio";//老师关闭学生端麦克
    public final static String CLOSECLASSLOADING="closeClassLoading";//关闭上课loading
    public final static String CLOSEHANDSTIP="closeHandsTip";
    public final static String SCREENSHOT="screenshot";//老师截屏续课
    public final static String FINISHREAD="finishRead";//白板的自己已经读完了，通知老师
    public final static String READANSWER="readAnswer";//老师那边，已经将单词读给我听了，可以继续去读了
    public final static String UPDATEDIRECT="updateDirect";//更新列表

    public final static String REDPOINTSHOW="redPointShow";//翻页到该页老师会进行点赞的显示，学生也显示一样的点赞

    /**
     * This is the only int constant. Its value is written in hexadecimal and is unrelated to the
     * string keys around it.
     */
    public static final int TEACHER_FORCE_OPEN_VIOCE=0x010A;//老师强制开启麦克

    /**
     * Teacher-microphone keys that mirror the OPENSTUDENTAUDIO and CLOSESTUDENTAUDIO pair above.
     */
    public final static String OPENTEACHERAUDIO ="openTeacherAudio";
    public final static String CLOSETEACHERAUDIO ="closeTeacherAudio";


}
