/*
 * Plays a recorded course. Setup reads the lesson id and title from the intent, wires the lesson
 * grid and the click listeners, and asks the presenter for the schedule. The presenter calls back
 * obtainVideoSchedule, which binds the schedule, fills the grid and requests the lesson at
 * mCurrentPosition. obtainVideoLesson then hands that lesson's file to the player. A grid click
 * changes mCurrentPosition and requests the chosen lesson the same way. Videos are released on
 * pause, and the back key goes to the player first.
 */
package com.cyderio.learn.mvp.ui.record;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import cn.jzvd.Jzvd;

import com.cyderio.learn.lifecycle.BaseLifecycleDataBindingActivity;
import com.cyderio.learn.mvp.contract.RecordingContract;
import com.cyderio.learn.mvp.model.RecordingModel;
import com.cyderio.learn.mvp.model.bean.VideoLesson;
import com.cyderio.learn.mvp.model.bean.VideoSchedule;
import com.cyderio.learn.mvp.presenter.RecordingPresenter;
import com.cyderio.sdk.event.Messenger;
import com.blankj.utilcode.util.ToastUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.databinding.ActivityRecordCourseBinding;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.OtherActivityClose;

public class RecordCourseActivity extends BaseLifecycleDataBindingActivity<ActivityRecordCourseBinding, RecordingPresenter> implements RecordingContract.View {
    private static final String TAG = "RecordCourseActivity";
    /**
     * Intent key for the lesson id, which the presenter reads back through getShopLessonId.
     */
    private static final String LESSON_ID = "shopLessonId";
    private static final String NAME = "name";

    private String shopLessonId;

    private boolean isExpand = false;
    private CourseAdapter mAdapter;
    /**
     * Index of the selected lesson. It starts at 0, so the first schedule load plays the first
     * lesson.
     */
    private int mCurrentPosition = 0;

    @Override
    protected boolean useEvent() {
        return true;
    }

    @Override
    protected Object bindLayout() {
        return R.layout.activity_record_course;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        // Registering with both close helpers lets either of them finish this activity.
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        shopLessonId = getStringExtra(LESSON_ID);
        String name = getStringExtra(NAME);
        setupToolbar(mViewBinding.toolbar, name);
        mAdapter = new CourseAdapter(getActivity());
        mViewBinding.gvSelection.setAdapter(mAdapter);
        mViewBinding.gvSelection.setOnItemClickListener(this::onItemClick);
        mViewBinding.setListener(this::onViewClicked);
        // The schedule is only requested when a presenter exists.
        if (mPresenter != null) {
            mPresenter.getVideoSchedule();
        }
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        mPresenter = new RecordingPresenter(new RecordingModel(), this);
    }

    @Override
    public void onEvent(Messenger messenger) {
        super.onEvent(messenger);
    }

    private String getStringExtra(String codeExtra) {
        return getIntent().getStringExtra(codeExtra);
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself (for example, to leave fullscreen), the activity is
        // not closed.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoSchedule.Lesson item = mAdapter.getItem(position);
        // Storing the position means a later schedule reload plays this lesson again rather than
        // the first one.
        mCurrentPosition = position;
        setupVideo(762, item);
    }

    public void onViewClicked(View v) {
        // Only tv_shrink is handled: it flips isExpand and gives the grid the bottom_out or
        // bottom_in animation to match.
        if (v.getId() == R.id.tv_shrink) {
            if (isExpand) {
                mViewBinding.gvSelection.setAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.bottom_out));
                isExpand = false;
            } else {
                mViewBinding.gvSelection.setAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.bottom_in));
                isExpand = true;
            }
        }
    }

    //region RecordingContract.View
    @Override
    public String getShopLessonId() {
        return shopLessonId;
    }

    @Override
    public void obtainVideoSchedule(VideoSchedule videoSchedule) {
        LoadImageUtils.loadImage(this, videoSchedule.getImage(), mViewBinding.video.thumbImageView);
        mViewBinding.setSchedule(videoSchedule);
        mAdapter.setData(videoSchedule.getLesson());
        // If the list has no item at mCurrentPosition, the resulting null lesson is ignored by
        // setupVideo.
        setupVideo(220, mAdapter.getItem(mCurrentPosition));
    }

    @Override
    public void setupVideo(int position, VideoSchedule.Lesson lesson) {
        // Nothing is requested when the lesson is null or there is no presenter, and the lesson is
        // fetched by its video id as a string.
        if (mPresenter != null && lesson != null) {
            mPresenter.getVideoLesson(String.valueOf(lesson.getLessonVideoId()));
        }
    }

    @Override
    public void obtainVideoLesson(VideoLesson videoLesson) {
        mViewBinding.setLesson(videoLesson);
        // The player is given the lesson's file with an empty title.
        mViewBinding.video.setUp(videoLesson.getFile(), "", 0);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(message);
    }
    //endregion

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player when the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
