/*
 * Declares the Retrofit HTTP endpoints for word learning, reports, lesson booking, classroom
 * entry, courseware and video lessons. Each method returns an RxJava Observable of BaseResp that
 * wraps a typed payload, so callers check the response's own success flag in addition to transport
 * errors. GET endpoints send their arguments as query parameters. POST endpoints take a Map that
 * is serialized as the request body, so the caller must put in every field the server expects.
 */
package com.cyderio.learn.mvp.model.service;

import com.cyderio.learn.mvp.model.bean.BookingBean;
import com.cyderio.learn.mvp.model.bean.DoneTask;
import com.cyderio.learn.mvp.model.bean.NewWordsBean;
import com.cyderio.learn.mvp.model.bean.QuestionBean;
import com.cyderio.learn.mvp.model.bean.ReviewBean;
import com.cyderio.learn.mvp.model.bean.VideoLesson;
import com.cyderio.learn.mvp.model.bean.VideoSchedule;
import com.cyderio.learn.mvp.model.bean.WordDashboardBean;
import com.cyderio.learn.mvp.model.bean.WordReportBean;
import com.cyderio.learn.mvp.model.bean.WordTableBean;
import com.cyderio.sdk.network.BaseResp;
import com.dalreno.bfenglish.bean.CourseBean;
import com.dalreno.bfenglish.bean.RoomBean;
import com.dalreno.bfenglish.bean.SearchWordsBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    //搜索单词
    @GET("api/word/search.do")
    Observable<BaseResp<List<SearchWordsBean>>> searchWords(@Query("keyword") String keyword);

    //获取课件
    @GET("api/lesson/av/list.do")
    Observable<BaseResp<CourseBean>> getCourseware(@Query("memberId") String memberId, @Query("scheduleId") Integer scheduleId);

    //获取单词表
    @POST("api/v2/word/learn")
    Observable<BaseResp<WordTableBean>> getWordTable(@Body Map<String, Object> bodyParams);

    //新单词
    @POST("api/v2/word/learn")
    Observable<BaseResp<NewWordsBean>> getNewWords(@Body Map<String, Object> bodyParams);

    //难词复习
    @POST("api/v2/word/review")
    Observable<BaseResp<ReviewBean>> getDifficultyReview(@Body Map<String, Object> bodyParams);

    //获取题目
    @POST("api/v2/word/info")
    Observable<BaseResp<QuestionBean>> getQuestion(@Body Map<String, Object> bodyParams);

    //完成任务
    @POST("api/v2/word/finish")
    Observable<BaseResp<DoneTask>> completeTask(@Body Map<String, Object> bodyParams);

    //保存单词
    @POST("api/v2/word/saveWord")
    Observable<BaseResp<Object>> saveWord(@Body Map<String, Object> bodyParams);

    //单词进度
    @POST("api/v2/report/word")
    Observable<BaseResp<List<WordReportBean>>> getWordReport(@Body Map<String, Object> bodyParams);

    //获取计划单词
    @POST("api/v2/word/pagedLearn")
    Observable<BaseResp<NewWordsBean>> getPlanWords(@Body Map<String, Object> bodyParams);

    //单词计分板
    @POST("api/v2/word/scorceboard")
    Observable<BaseResp<WordDashboardBean>> getWordDashboard(@Body Map<String, Object> bodyParams);

    //拉取订课列表
    @GET("api/lesson/member/list.do")
    Observable<BaseResp<BookingBean>> pullBooking(@Query("memberId") String memberId, @Query("type") Integer type,
                                                  @Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    //取消课程
    @GET("api/lesson/member/cancel.do")
    Observable<BaseResp> cancelBooking(@Query("memberId") String memberId, @Query("bookLessonId") Integer bookLessonId);

    //获取房间信息
    @GET("api/room/lesson/enter.do")
    Observable<BaseResp<RoomBean>> getRoomInfo(@Query("lessonMeetingId") Integer lessonMeetingId);

    //课视频列表
    @GET("api/lesson/member/buy/vedios.do")
    Observable<BaseResp<VideoSchedule>> getVideoSchedule(@Query("memberId") String memberId, @Query("shopLessonId") String shopLessonId);

    //获取视频课
    @GET("api/lesson/member/buy/vedio.do")
    Observable<BaseResp<VideoLesson>> getVideoLesson(@Query("memberId") String memberId, @Query("shopLessonId") String shopLessonId, @Query("lessonVideoId") String lessonVideoId);


}
