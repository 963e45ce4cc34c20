/*
 * Hosts one learning page for a word. newInstance packs the stage, task id, word entry, position
 * and question type into the arguments, and onCreate unpacks them into fields. bindData then swaps
 * in a child fragment into a frame built in code, chosen by stage and, for stage 50, also by type.
 * Each time the pager changes this page's visibility hint, it broadcasts an event with key 582
 * that carries the visibility flag and this page's position.
 */
package com.cyderio.learn.mvp.ui.word.fragment.learn;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.ContentFrameLayout;

import com.cyderio.learn.lifecycle.BaseLifecycleFragment;
import com.cyderio.learn.tools.dao.WordEntry;
import com.cyderio.sdk.event.Messenger;
import com.dalreno.bfenglish.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 单词学习页面
 */
public class ControlFragment extends BaseLifecycleFragment {
    private static final String TAG        = "ControlFragment";
    private static final String KEY_POSITION     = "POSITION";
    private static final String KEY_STAGE        = "STAGE";
    private static final String KEY_TASK_ID      = "TASK_ID";
    private static final String KEY_TASK_WORD    = "TASK_WORD";
    private static final String KEY_TYPE         = "TYPE";
    private int       mPosition;
    private int       mStage;
    private int       mTaskId;
    private WordEntry mEntry;
    private int       mType;

    public static ControlFragment newInstance(int stage,
                                              int taskId,
                                              WordEntry entry,
                                              int position,
                                              int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        args.putInt(KEY_STAGE, stage);
        args.putInt(KEY_TASK_ID, taskId);
        args.putParcelable(KEY_TASK_WORD, entry);
        args.putInt(KEY_TYPE, type);
        ControlFragment fragment = new ControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPosition = getArguments().getInt(KEY_POSITION);
            mStage = getArguments().getInt(KEY_STAGE);
            mEntry = getArguments().getParcelable(KEY_TASK_WORD);
            // Task id and type fall back to -1 when absent. Position and stage fall back to 0, and
            // stage 0 matches no branch in bindData.
            mTaskId = getArguments().getInt(KEY_TASK_ID, -1);
            mType = getArguments().getInt(KEY_TYPE, -1);
        }
    }

    @Override
    protected Object bindLayout() {
        // The layout is a frame created in code. Its id is set here so the child transaction in
        // bindData can target it through R.id.delegate_container.
        ContentFrameLayout frameLayout = new ContentFrameLayout(getContext());
        frameLayout.setId(R.id.delegate_container);
        return frameLayout;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The stage picks the child: 154 gives the audio page, which is the only child that also
        // receives the position, and 972 gives the solve page.
        if (mStage == 154) {
            fragmentTransaction.replace(R.id.delegate_container,
                    LearnAudioFragment.newInstance(mTaskId, mStage, mEntry, mPosition));
        }
        else if (mStage == 972) {
            fragmentTransaction.replace(R.id.delegate_container,
                    LearnSolveFragment.newInstance(mTaskId, mStage, mEntry));
        }
        else if (mStage == 50) {
          // 按题型选择拼写或填空
          if (mType == 1)
              fragmentTransaction.replace(R.id.delegate_container,
                      LearnSpliceFragment.newInstance(mTaskId, mStage, mEntry));
          else if (mType == 2)
              fragmentTransaction.replace(R.id.delegate_container,
                      LearnStuffFragment.newInstance(mTaskId, mStage, mEntry));
      }
        // If no branch matched, for example stage 50 with a type other than 1 or 2, the
        // transaction is committed with nothing in it and the frame stays empty.
        fragmentTransaction.commit();
    }

    @Override
    public void onEvent(Messenger message) {
        super.onEvent(message);
    }

    @Override
    protected boolean userEvent() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The event goes to every registered subscriber. Its value is the new visibility flag, and
        // its tag is the position read in onCreate. LearnAudioFragment compares that tag with its
        // own position to decide whether to play or stop.
        EventBus.getDefault().post(Messenger.create()
                .setKey(582).setValue(isVisibleToUser).setTag(mPosition));
    }
}
