/*
 * Declares the app's HTTP endpoints for Retrofit, which turns each annotated method into a request
 * relative to a base URL. It parses the body into a BaseObjectModel for a single payload or a
 * BaseListModel for an array. Callers get a Call to enqueue, for example through NetUtils. The
 * exception is getStudentInfo, which returns an RxJava Observable and so needs an RxJava call
 * adapter on the Retrofit instance. Most endpoints send everything as GET query parameters, even
 * submissions. Login, register, password reset, task and exam answers and one dubbing variant post
 * form fields, and two methods upload a file as multipart to a URL the caller gives.
 */
package com.dalreno.bfenglish.net;

import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.CollectionBean;
import com.dalreno.bfenglish.bean.CommitDubbingBean;
import com.dalreno.bfenglish.bean.CommonBean;
import com.dalreno.bfenglish.bean.CourseBean;
import com.dalreno.bfenglish.bean.CurriculumBean;
import com.dalreno.bfenglish.bean.CurriculumDetailBean;
import com.dalreno.bfenglish.bean.DetectionBean;
import com.dalreno.bfenglish.bean.DirectBean;
import com.dalreno.bfenglish.bean.DubbingBean;
import com.dalreno.bfenglish.bean.ExamsBean;
import com.dalreno.bfenglish.bean.FileBean;
import com.dalreno.bfenglish.bean.GradeBean;
import com.dalreno.bfenglish.bean.ImageBean;
import com.dalreno.bfenglish.bean.InitializationBean;
import com.dalreno.bfenglish.bean.LoginBean;
import com.dalreno.bfenglish.bean.MasterPlanBean;
import com.dalreno.bfenglish.bean.OrderingBean;
import com.dalreno.bfenglish.bean.PayBean;
import com.dalreno.bfenglish.bean.PracticeBean;
import com.dalreno.bfenglish.bean.RecordBean;
import com.dalreno.bfenglish.bean.RecordListBean;
import com.dalreno.bfenglish.bean.RecordVideoBean;
import com.dalreno.bfenglish.bean.ResultBean;
import com.dalreno.bfenglish.bean.ReviewBean;
import com.dalreno.bfenglish.bean.RoomBean;
import com.dalreno.bfenglish.bean.SearchWordsBean;
import com.dalreno.bfenglish.bean.StartDubbingBean;
import com.dalreno.bfenglish.bean.StartStudyBean;
import com.dalreno.bfenglish.bean.StudentListBean;
import com.dalreno.bfenglish.bean.StudyBean;
import com.dalreno.bfenglish.bean.StudyReportBean;
import com.dalreno.bfenglish.bean.StudyWordsBean;
import com.dalreno.bfenglish.bean.TeacherBean;
import com.dalreno.bfenglish.bean.TestReportBean;
import com.dalreno.bfenglish.bean.TimeBean;
import com.dalreno.bfenglish.bean.TopicBean;
import com.dalreno.bfenglish.bean.UserBean;
import com.dalreno.bfenglish.bean.VerificationBean;
import com.dalreno.bfenglish.bean.VideoBean;
import com.dalreno.bfenglish.bean.WordTaskBean;
import com.dalreno.bfenglish.bean.WordsBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Interfaces {

    /**
     * These constants are fixed when the interface is first initialized, so setting the system
     * property later does not change them. The paths below have no leading slash, so Retrofit
     * resolves them under the base path rather than the host root.
     */
    String BASE_URL = Config.getBaseUrl();
    String BASE_IMG = Config.getImageUrl();

    /**
     * For String and boxed parameters, Retrofit drops a query parameter whose value is null
     * instead of sending it empty. A memberId of null therefore leaves memberId out of the URL.
     */
    @GET("api/member/center/index.do")
    Call<BaseObjectModel<UserBean>> personal(@Query("memberId") String id);

    @GET("api/common/getImageServer.do")
    Call<BaseObjectModel<ImageBean>> getImageServer();

    @GET("api/common/getShareUrl")
    Call<BaseObjectModel<CommonBean>> getUrl();

    @GET("api/common/getVideoService.do")
    Call<BaseObjectModel<CommonBean>> getVideoService();

    /**
     * The raw BaseObjectModel leaves the payload type unspecified, so only the code and message
     * are meaningful to the caller. The query keys are sent exactly as written, including avator.
     */
    @GET("api/member/center/update.do")
    Call<BaseObjectModel> changeData(@Query("memberId") String memberId,
                                     @Query("avator") String avator,
                                     @Query("name") String name,
                                     @Query("level") String level);

    @GET("api/member/center/exist.do")
    Call<BaseObjectModel> loginOut(@Query("memberId") String memberId,
                                   @Query("deviceId") String deviceId);

    /**
     * dubbing looks up a dub by dubId, while otherDubbing below looks one up by recordId. Both
     * parse into DubbingBean.
     */
    @GET("api/dub/index")
    Call<BaseObjectModel<DubbingBean>> dubbing(@Query("memberId") String id,
                                               @Query("dubId") String dubId);

    @GET("api/dub/recordInfo")
    Call<BaseObjectModel<DubbingBean>> otherDubbing(@Query("memberId") String id,
                                                    @Query("recordId") String recordId);

    @GET("api/dub/ready")
    Call<BaseObjectModel<StartDubbingBean>> startDubbing(@Query("memberId") String memberId,
                                                         @Query("dubId") String dubId);

    /**
     * This GET puts dubs in the URL query string. commitDubbingPost sends the same three values to
     * the same path in a form body, so a long dubs value does not lengthen the URL.
     */
    @GET("api/dub/submit")
    Call<BaseObjectModel<CommitDubbingBean>> commitDubbing(@Query("memberId") String memberId,
                                                           @Query("dubId") String dubId,
                                                           @Query("dubs") String dubs);

    /**
     * It takes the same memberId and recordId pair as otherDubbing, plus a type value passed
     * through unchanged.
     */
    @GET("api/dub/praise")
    Call<BaseObjectModel> fabulous(@Query("memberId") String memberId,
                                   @Query("recordId") String recordId,
                                   @Query("type") String type);

    /**
     * direct and recording hit the same path with the same parameters and differ only in the bean
     * the body is parsed into, so the type argument and the method chosen have to agree. For
     * example, direct("5", "1", "2", "10") requests
     * api/lesson/member/list.do?memberId=5&type=1&pageNumber=2&pageSize=10.
     */
    @GET("api/lesson/member/list.do")
    Call<BaseObjectModel<DirectBean>> direct(@Query("memberId") String id,
                                             @Query("type") String type,
                                             @Query("pageNumber") String pageNumber,
                                             @Query("pageSize") String pageSize);

    @GET("api/lesson/member/list.do")
    Call<BaseObjectModel<RecordBean>> recording(@Query("memberId") String id,
                                                @Query("type") String type,
                                                @Query("pageNumber") String pageNumber,
                                                @Query("pageSize") String pageSize);

    /**
     * The booking is identified by bookLessonId, not by a scheduleId.
     */
    @GET("api/lesson/member/cancel.do")
    Call<BaseObjectModel> cancelDirect(@Query("memberId") String id,
                                       @Query("bookLessonId") String bookLessonId);

    /**
     * startDateTime is a boxed Long, so null omits it and only startTime is sent. A value is
     * written in decimal, so 123 becomes startDateTime=123.
     */
    @GET("api/lesson/schedule/time.do")
    Call<BaseListModel<TimeBean>> time(@Query("memberId") String id,
                                       @Query("startTime") String startTime,
                                       @Query("startDateTime") Long startDateTime);

    /**
     * This books by scheduleId, the same key that submit and practiceList use.
     */
    @GET("api/lesson/member/submit.do")
    Call<BaseObjectModel> ordering(@Query("memberId") String id,
                                   @Query("scheduleId") String scheduleId);

    /**
     * The result is a BaseListModel, so getPaging carries the page counts next to the list.
     * startDateTime can be dropped with null here too.
     */
    @GET("api/lesson/schedule/list.do")
    Call<BaseListModel<OrderingBean>> orderingList(@Query("memberId") String memberId,
                                                   @Query("startTime") String startTime,
                                                   @Query("startDateTime") Long startDateTime,
                                                   @Query("pageNumber") String pageNumber,
                                                   @Query("pageSize") String pageSize);

    /**
     * Paging is requested with String pageNumber and pageSize, which are sent verbatim.
     */
    @GET("api/member/favorite/list")
    Call<BaseObjectModel<CollectionBean>> collection(@Query("memberId") String id,
                                                     @Query("pageNumber") String pageNumber,
                                                     @Query("pageSize") String pageSize);

    @GET("api/member/accumulative/time")
    Call<BaseObjectModel> refreshTime(@Query("memberId") String id);

    /**
     * The only parameter is keyword, with no memberId. Retrofit URL-encodes the value, so spaces
     * and non-ASCII letters are escaped.
     */
    @GET("api/word/search.do")
    Call<BaseListModel<SearchWordsBean>> searchWords(@Query("keyword") String keyword);

    /**
     * img travels as a query string value, not as uploaded bytes; the multipart image upload in
     * this interface is submitImg.
     */
    @GET("api/member/notes/submit.do")
    Call<BaseObjectModel> submit(@Query("memberId") String id,
                                 @Query("scheduleId") String scheduleId,
                                 @Query("img") String img);

    /**
     * recordList fetches by shopLessonId, and recordVideo narrows the same lesson to one
     * lessonVideoId. The path segments vedios and vedio are sent as written.
     */
    @GET("api/lesson/member/buy/vedios.do")
    Call<BaseObjectModel<RecordListBean>> recordList(@Query("memberId") String memberId,
                                                     @Query("shopLessonId") String shopLessonId);

    @GET("api/lesson/member/buy/vedio.do")
    Call<BaseObjectModel<RecordVideoBean>> recordVideo(@Query("memberId") String memberId,
                                                       @Query("shopLessonId") String shopLessonId,
                                                       @Query("lessonVideoId") String lessonVideoId);

    @GET("api/lesson/av/list.do")
    Call<BaseObjectModel<CourseBean>> courseList(@Query("memberId") String memberId,
                                                 @Query("scheduleId") String scheduleId);

    /**
     * This endpoint is keyed by teacherId rather than memberId.
     */
    @GET("api/teacher/schedule/ppt.do")
    Call<BaseListModel<TeacherBean>> pptList(@Query("teacherId") String teacherId,
                                             @Query("scheduleId") String scheduleId);

    @GET("api/member/plan/index")
    Call<BaseObjectModel<MasterPlanBean>> masterPlan(@Query("memberId") String memberId);

    /**
     * The body is parsed into the same MasterPlanBean as masterPlan, with type and paging added.
     */
    @GET("api/member/plan/list")
    Call<BaseObjectModel<MasterPlanBean>> masterList(@Query("memberId") String memberId,
                                                     @Query("type") String type,
                                                     @Query("pageNumber") String pageNumber,
                                                     @Query("pageSize") String pageSize);

    @GET("api/today/word/learn.do")
    Call<BaseListModel<WordsBean>> wordsList(@Query("memberId") String memberId,
                                             @Query("type") String type,
                                             @Query("pageNumber") String pageNumber,
                                             @Query("pageSize") String pageSize);

    /**
     * reviewDetection, reviewResult and review all pass memberId together with the same count
     * parameter; review returns no typed payload.
     */
    @GET("api/today/word/units/words.do")
    Call<BaseObjectModel<DetectionBean>> reviewDetection(@Query("memberId") String memberId,
                                                         @Query("count") String count);

    @GET("api/today/word/units/result.do")
    Call<BaseObjectModel<ResultBean>> reviewResult(@Query("memberId") String memberId,
                                                   @Query("count") String count);

    @GET("api/today/word/review/list.do")
    Call<BaseObjectModel<ReviewBean>> reviewList(@Query("memberId") String memberId,
                                                 @Query("pageNumber") String pageNumber,
                                                 @Query("pageSize") String pageSize);

    @GET("api/today/word/units/counts.do")
    Call<BaseObjectModel> review(@Query("memberId") String memberId,
                                 @Query("count") String count);

    @Deprecated
    @GET("api/member/learning/type.do")
    Call<BaseObjectModel<StudyBean>> studyList(@Query("memberId") String memberId,
                                               @Query("version") String version);

    @GET("api/member/learning/v2/type.do")
    Call<BaseObjectModel<WordTaskBean>> getTaskList(@Query("memberId") String memberId,
                                                    @Query("version") String version);

    @GET("api/member/learning/questions/list.do")
    Call<BaseListModel<ChoiceBean>> taskChoice(@Query("memberId") String memberId,
                                               @Query("type") String type);

    @FormUrlEncoded
    @POST("api/member/learning/questions/submit.do")
    Call<BaseObjectModel> taskSubmit(@Field("id") String id,
                                     @Field("answer") String answer);

    @GET("api/member/report/today.do")
    Call<BaseObjectModel<StudyReportBean>> studyReport(@Query("memberId") String memberId,
                                                       @Query("time") String time);

    @GET("api/member/learning/today/word.do")
    Call<BaseObjectModel<StudyWordsBean>> studyWords(@Query("memberId") String memberId);

    @GET("api/today/word/examine.do")
    Call<BaseObjectModel<DetectionBean>> detection(@Query("memberId") String memberId);

    /**
     * All five values go in the query string, so the answer is URL-encoded into the URL.
     */
    @GET("api/today/word/start/learn/submit.do")
    Call<BaseObjectModel> commitWord(@Query("memberId") String memberId,
                                     @Query("todayWordId") String todayWordId,
                                     @Query("method") String method,
                                     @Query("answer") String answer,
                                     @Query("type") String type);

    /**
     * The credentials go in the form body rather than the URL. refreshToken is a primitive
     * boolean, so it is always sent, as the text true or false.
     */
    @FormUrlEncoded
    @POST("api/member/login/submit.do")
    Call<BaseObjectModel<LoginBean>> login(@Field("deviceId") String deviceId,
                                           @Field("deviceType") String deviceType,
                                           @Field("username") String username,
                                           @Field("password") String password,
                                           @Field("refreshToken") boolean refreshToken);

    @FormUrlEncoded
    @POST("api/member/register/submit.do")
    Call<BaseObjectModel<LoginBean>> register(@Field("name") String name,
                                              @Field("mobile") String mobile,
                                              @Field("deviceId") String deviceId,
                                              @Field("deviceType") String deviceType,
                                              @Field("password") String password,
                                              @Field("code") String code,
                                              @Field("invitationCode") String invitationCode);

    @GET("api/today/word/start/learn.do")
    Call<BaseObjectModel<StartStudyBean>> startStudy(@Query("memberId") String memberId);

    @GET("api/member/lesson/practice/submit.do")
    Call<BaseObjectModel> practiceSubmit(@Query("memberId") String id,
                                         @Query("practiceId") String practiceId,
                                         @Query("answer") String answer);

    @GET("api/member/im/task/types.do")
    Call<BaseListModel<PracticeBean>> realTask(@Query("memberId") String id);

    @GET("api/member/im/task/questions/list.do")
    Call<BaseListModel<TopicBean>> topicList(@Query("memberId") String id,
                                             @Query("type") String type);

    /**
     * isExam is a String, so the caller chooses the exact text that is sent.
     */
    @GET("api/member/im/task/questions/info.do")
    Call<BaseObjectModel<ChoiceBean>> topicDetail(@Query("id") String id,
                                                  @Query("isExam") String isExam);

    /**
     * userInofs and getStudentInfo call the same path with the same tokens key; one returns a Call
     * and the other an Observable.
     */
    @GET("api/room/lesson/userInofs")
    Call<BaseListModel<StudentListBean>> userInofs(@Query("tokens") String token);

    @GET("api/member/level/test/index.do")
    Call<BaseObjectModel<GradeBean>> grade(@Query("memberId") String id,
                                           @Query("level") String level);

    /**
     * mockId is an extra key that the other level endpoints do not take.
     */
    @GET("api/member/level/type")
    Call<BaseListModel<ChoiceBean>> gradePractice(@Query("memberId") String id,
                                                  @Query("type") String type,
                                                  @Query("mockId") String mockId);

    @GET("api/member/level/submit.do")
    Call<BaseObjectModel> submitGrade(@Query("memberId") String id,
                                      @Query("questionId") String questionId,
                                      @Query("answer") String answer);

    /**
     * testLevel takes no memberId, and neither does testReport.
     */
    @GET("api/member/level/all/questions.do")
    Call<BaseListModel<ChoiceBean>> testLevel(@Query("level") String level);

    @GET("api/member/lesson/practice/list.do")
    Call<BaseListModel<PracticeBean>> practiceList(@Query("memberId") String id,
                                                   @Query("scheduleId") String scheduleId);

    /**
     * practiceList lists a schedule's practices, while practice adds a type to fetch that type's
     * ChoiceBean questions for the same memberId and scheduleId.
     */
    @GET("api/member/lesson/practice/list/id.do")
    Call<BaseListModel<ChoiceBean>> practice(@Query("memberId") String id,
                                             @Query("scheduleId") String scheduleId,
                                             @Query("type") String type);

    @GET("api/member/report/level.do")
    Call<BaseObjectModel<TestReportBean>> testReport(@Query("level") String level);

    @GET("api/member/report/task/question.do")
    Call<BaseListModel<ChoiceBean>> reportTask(@Query("memberId") String memberId,
                                               @Query("type") String type,
                                               @Query("time") String time);

    @GET("api/today/word/learn/result.do")
    Call<BaseObjectModel<ResultBean>> result(@Query("memberId") String memberId);

    @GET("api/today/word/test.do")
    Call<BaseObjectModel<InitializationBean>> initialization(@Query("memberId") String memberId);

    @GET("api/today/word/examine/result.do")
    Call<BaseObjectModel<ResultBean>> detectionResult(@Query("memberId") String memberId);

    @GET("api/member/report/practice/question.do")
    Call<BaseListModel<ChoiceBean>> reportPractice(@Query("memberId") String memberId,
                                                   @Query("type") String type,
                                                   @Query("time") String time);

    /**
     * chatNumber and chatTeamNumber send only memberId and differ only in path; both parse into
     * CommonBean.
     */
    @GET("api/member/chat/submit.do")
    Call<BaseObjectModel<CommonBean>> chatNumber(@Query("memberId") String id);

    @GET("api/member/chat/submitTeam.do")
    Call<BaseObjectModel<CommonBean>> chatTeamNumber(@Query("memberId") String id);

    /**
     * No member is sent; only the paging values go in the query string.
     */
    @GET("api/shop/lesson/list.do")
    Call<BaseListModel<CurriculumBean>> curriculumList(@Query("pageNumber") String pageNumber,
                                                       @Query("pageSize") String pageSize);

    /**
     * All the mock exam calls are keyed by id. exams also takes memberId, while start, end and
     * submit send id alone.
     */
    @GET("api/member/mock/exam/type.do")
    Call<BaseObjectModel<ExamsBean>> exams(@Query("id") String id,
                                           @Query("memberId") String memberId);

    @GET("api/member/mock/exam/type/questions.do")
    Call<BaseListModel<ChoiceBean>> examsPractice(@Query("id") String id,
                                                  @Query("type") String type);

    /**
     * The answer goes in a form body like taskSubmit, unlike the query-string submissions
     * elsewhere.
     */
    @FormUrlEncoded
    @POST("api/member/mock/exam/submit.do")
    Call<BaseObjectModel> submitExams(@Field("id") String id,
                                      @Field("answer") String answer);

    @GET("api/member/mock/exam/start.do")
    Call<BaseObjectModel> startExams(@Query("id") String id);

    @GET("api/member/mock/exam/end.do")
    Call<BaseObjectModel> endExams(@Query("id") String id);

    /**
     * Because this returns an Observable, subscribers rather than NetUtils drive the request.
     */
    @GET("api/room/lesson/userInofs")
    Observable<BaseListModel<StudentListBean>> getStudentInfo(@Query("tokens") String token);

    /**
     * The new password goes in the form body, alongside username and the code.
     */
    @FormUrlEncoded
    @POST("api/member/password/forget.do")
    Call<BaseObjectModel> forget(@Field("username") String username,
                                 @Field("code") String code,
                                 @Field("newPassword") String newPassword);

    /**
     * type is a boxed Integer, so null omits it; a value such as 2 is sent as type=2.
     */
    @GET("api/common/getCode.do")
    Call<BaseObjectModel<VerificationBean>> sendCode(@Query("mobile") String mobile,
                                                     @Query("type") Integer type);

    @GET("api/teacher/av/list.do")
    Call<BaseListModel<VideoBean>> videoList(@Query("lessonId") String lessonId,
                                             @Query("teacherId") String teacherId,
                                             @Query("type") String type);

    @GET("api/room/lesson/enter.do")
    Call<BaseObjectModel<RoomBean>> enterRoom(@Query("lessonMeetingId") String lessonMeetingId);

    /**
     * The Java parameter is named lessonId, but the annotation decides the key, so it is sent as
     * shopLessonId.
     */
    @GET("api/shop/lesson/info.do")
    Call<BaseObjectModel<CurriculumDetailBean>> curriculumDetail(@Query("shopLessonId") String lessonId);

    /**
     * isFree is a boxed Boolean, so null omits it, and true is sent as isFree=true.
     */
    @GET("api/order/createOrder.do")
    Call<BaseObjectModel<PayBean>> pay(@Query("memberId") String memberId,
                                       @Query("shopLessonId") String shopLessonId,
                                       @Query("payMethod") String payMethod,
                                       @Query("isFree") Boolean isFree);

    @GET("api/room/sign/submit.do")
    Call<BaseObjectModel> mark(@Query("memberId") String memberId,
                               @Query("videoId") String videoId,
                               @Query("type") String type);

    @FormUrlEncoded
    @POST("api/dub/submit")
    Call<BaseObjectModel<CommitDubbingBean>> commitDubbingPost(@Field("memberId") String memberId,
                                                               @Field("dubId") String dubId,
                                                               @Field("dubs") String dubs);

    /**
     * The feedback content travels URL-encoded in the query string, so its length adds directly to
     * the URL.
     */
    @GET("api/feedback/submit.do")
    Call<BaseObjectModel> feedback(@Query("memberId") String memberId,
                                   @Query("content") String content);

    @Multipart
    @POST
    Call<BaseObjectModel<FileBean>> submitMav(@Url String url,
                                              @Part("file\"; filename=\"file.amr") RequestBody audio);

    /**
     * This works like submitMav, but the filename sent is file.jpg whatever the source file is
     * called.
     */
    @Multipart
    @POST
    Call<BaseObjectModel<FileBean>> submitImg(@Url String url,
                                              @Part("file\"; filename=\"file.jpg") RequestBody image);
}
