/*
 * Stores one page number per member and task in the Pageable table, using the member id MyApp
 * supplies at each call. putPage creates or overwrites the row, getPage reads it with 1 as the
 * default, and getNextPage advances and saves it only when a row already exists.
 */
package com.cyderio.learn.tools.dao;

import android.annotation.SuppressLint;

import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.greendaotest.PageableDao;

public class PageableHelper {
    @SuppressLint("StaticFieldLeak")
    private static volatile PageableHelper INSTANCE;

    private PageableDao mPageableDao;

    private PageableHelper(){
        init();
    }

    /**
     * Synchronized on the class, so only one instance and one DAO lookup are ever made.
     */
    public static synchronized PageableHelper getInstance(){
        if (INSTANCE == null){
            synchronized (PageableHelper.class){
                INSTANCE = new PageableHelper();
            }
        }
        return INSTANCE;
    }

    private void init(){
        mPageableDao = MyApp.getDaoSession().getPageableDao();
    }

    public void putPage(int taskId, int pageNum){

        // unique() returns null when no row exists for this member and task, leading to an insert
        // instead of an update.
        Pageable unique = mPageableDao.queryBuilder().where(PageableDao.Properties.MemberId.eq(MyApp.getMemberId()),
                PageableDao.Properties.TaskId.eq(taskId)).build().unique();
        if (unique != null){
            unique.setPageNum(pageNum);
            mPageableDao.update(unique);
        }else{
            unique = new Pageable();
            unique.setPageNum(pageNum);
            unique.setMemberId(MyApp.getMemberId());
            unique.setTaskId(taskId);
            mPageableDao.insert(unique);
        }
    }

    public int getPage(int taskId){
        Pageable unique = mPageableDao.queryBuilder().where(PageableDao.Properties.MemberId.eq(MyApp.getMemberId()),
                PageableDao.Properties.TaskId.eq(taskId)).build().unique();
        if (unique != null){
            return unique.getPageNum();
        }
        // 1 is returned when no page has been stored yet.
        return 1;
    }

    public int getNextPage(int taskId){
        Pageable unique = mPageableDao.queryBuilder().where(PageableDao.Properties.MemberId.eq(MyApp.getMemberId()),
                PageableDao.Properties.TaskId.eq(taskId)).build().unique();
        if (unique != null){
            // E.g. a stored 3 becomes 4, is saved and returned.
            int pageNum = unique.getPageNum() + 1;
            unique.setPageNum(pageNum);
            mPageableDao.update(unique);
            return pageNum;
        }
        // -1 means no row exists; nothing is created here, so putPage must run first for paging to
        // advance.
        return -1;
    }

}
