/*
 * A process-wide singleton helper over the app's greenDAO session. Each insert method first
 * queries the row for its key and reuses that row's id in insertOrReplace, which is what keeps one
 * row per key. All public methods are synchronized on the singleton, so the query and write of one
 * upsert never interleave with another call made through this class. Synchronized locks are
 * reentrant, so an insert can call its own synchronized query without blocking.
 */
package com.dalreno.bfenglish.greendaotest;

import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.bean.CoursewareBean;
import com.dalreno.bfenglish.bean.DownloadCoursewareBean;
import com.dalreno.bfenglish.bean.TipExercisesBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 本地数据库操作
 * <p>
 * Each table is used as a key/value store: courseware files by "id + type" key, the download state
 * by schedule id and the exercise tips by member id. An insert for a key that already has a row
 * replaces that row (same local id), so a key never has more than one row.
 * <p>
 * The session comes from {@link MyApp#getDaoSession()} on each call.
 */
public class GreenDaoUtils {

    /**
     * volatile lets a thread that skips the lock see a fully built instance under double-checked
     * locking.
     */
    private static volatile GreenDaoUtils singleTon;

    private GreenDaoUtils() {
    }

    public static GreenDaoUtils getSingleTon() {
        // The check outside the lock keeps later calls from locking; the second check inside the
        // lock stops two racing first calls from both creating an instance.
        if (singleTon == null) {
            synchronized (GreenDaoUtils.class) {
                if (singleTon == null) {
                    singleTon = new GreenDaoUtils();
                }
            }
        }
        return singleTon;
    }

    private DaoSession getDaoSession() {
        return MyApp.getDaoSession();
    }

    /**
     * A null key is matched with IS NULL (a null bind argument is refused by SQLite queries).
     */
    private static WhereCondition keyCondition(Property property, String key) {
        // For example, key "12video" gives CoursewareId = '12video', and a null key gives
        // CoursewareId IS NULL.
        return key == null ? property.isNull() : property.eq(key);
    }

    // ------------------------------------------------------------------ 课件

    /**
     * 保存课件路径
     *
     * @param key  课件Id + 类型，e.g. "12video", "12PPT"
     * @param path 本地路径，下载失败时为 ""
     */
    public synchronized void insertCourseware(String key, String path) {
        CoursewareBean old = queryCourseware(key);
        // Reusing old's id makes insertOrReplace overwrite that row instead of adding a second row
        // for the same key.
        CoursewareBean bean = new CoursewareBean(old == null ? null : old.getId(), key, path);
        getDaoSession().getCoursewareBeanDao().insertOrReplace(bean);
    }

    /**
     * 查询课件
     *
     * @return the row stored under key, or null
     */
    public synchronized CoursewareBean queryCourseware(String key) {
        return getDaoSession().getCoursewareBeanDao()
                .queryBuilder()
                .where(keyCondition(CoursewareBeanDao.Properties.CoursewareId, key))
                .limit(1)
                .unique();
    }

    // ------------------------------------------------------------------ 课件下载状态

    /**
     * 保存课件的下载状态
     *
     * @param scheduleId    课程Id
     * @param isDownload    已下载
     * @param isDownloading 正在下载
     */
    public synchronized void insertDownloadCourseware(String scheduleId, boolean isDownload, boolean isDownloading) {
        DownloadCoursewareBean old = queryDownloadCourseware(scheduleId);
        // This is the same read-then-replace pattern as insertCourseware, keyed by scheduleId.
        DownloadCoursewareBean bean = new DownloadCoursewareBean(old == null ? null : old.getId(),
                scheduleId, isDownload, isDownloading);
        getDaoSession().getDownloadCoursewareBeanDao().insertOrReplace(bean);
    }

    /**
     * 查询课件的下载状态
     *
     * @return the row stored under scheduleId, or null if the courseware was never recorded
     */
    public synchronized DownloadCoursewareBean queryDownloadCourseware(String scheduleId) {
        return getDaoSession().getDownloadCoursewareBeanDao()
                .queryBuilder()
                .where(keyCondition(DownloadCoursewareBeanDao.Properties.ScheduleId, scheduleId))
                .limit(1)
                .unique();
    }

    /**
     * 清空课件下载状态 (清除缓存)
     */
    public synchronized void clearDownloadCoursewareAll() {
        // Every row is removed, so queryDownloadCourseware returns null for every schedule until
        // the state is saved again.
        getDaoSession().getDownloadCoursewareBeanDao().deleteAll();
    }

    // ------------------------------------------------------------------ 练习提示

    /**
     * 保存练习提示状态; the flags follow TipExercisesBean's field order.
     */
    public synchronized void insertTipExercises(String memberId, boolean isChoiceDone, boolean isClozeDone,
                                                boolean isComprehensionDone, boolean isReadDone,
                                                boolean isEnglishDone, boolean isChineseDone,
                                                boolean isCompositionDone, boolean isListenDone) {
        TipExercisesBean old = queryTipExercises(memberId);
        // The arguments must keep the constructor's order of id, memberId and then the eight
        // flags; swapping two flags stores each value under the other's column.
        TipExercisesBean bean = new TipExercisesBean(old == null ? null : old.getId(), memberId,
                isChoiceDone, isClozeDone, isComprehensionDone, isReadDone,
                isEnglishDone, isChineseDone, isCompositionDone, isListenDone);
        getDaoSession().getTipExercisesBeanDao().insertOrReplace(bean);
    }

    /**
     * 查询练习提示状态
     *
     * @return the row stored under memberId, or null
     */
    public synchronized TipExercisesBean queryTipExercises(String memberId) {
        return getDaoSession().getTipExercisesBeanDao()
                .queryBuilder()
                .where(keyCondition(TipExercisesBeanDao.Properties.MemberId, memberId))
                .limit(1)
                .unique();
    }
}
