/*
 * Hosts one review exercise as a child fragment: the ReViewEntry given to newInstance travels
 * through the arguments bundle and is read back in onCreate. bindData then uses the entry's type
 * to pick which exercise fragment fills a container view built in code.
 */
package com.cyderio.learn.mvp.ui.word.fragment.review;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.ContentFrameLayout;

import com.cyderio.learn.lifecycle.BaseLifecycleFragment;
import com.cyderio.learn.mvp.ui.word.entry.ReViewEntry;
import com.cyderio.sdk.event.Messenger;
import com.dalreno.bfenglish.R;

public class ControlFragment extends BaseLifecycleFragment {
    private static final String TAG = "ControlFragment";
    private static final String KEY_TASK_WORD = "TASK_WORD";

    // 当前练习类型实体
    private ReViewEntry mEntry;

    /**
     * The entry is stored under KEY_TASK_WORD as a Parcelable, and onCreate restores it from the
     * same key.
     */
    public static ControlFragment newInstance(ReViewEntry entry) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ControlFragment.KEY_TASK_WORD, entry);
        ControlFragment fragment = new ControlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEntry = getArguments().getParcelable(ControlFragment.KEY_TASK_WORD);
        }
    }

    @Override
    protected Object bindLayout() {
        // Returns a view built in code rather than a layout id. Its id, delegate_container, is the
        // slot that the child transaction in bindData replaces.
        ContentFrameLayout contentFrameLayout = new ContentFrameLayout(getContext());
        contentFrameLayout.setId(R.id.delegate_container);
        return contentFrameLayout;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        // With a null entry, or a type other than 1 or 2, nothing is replaced, so an empty
        // transaction is committed and the container stays blank.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (null != mEntry) {
            // Type 1 maps to ReviewSpliceFragment and type 2 to ReviewStuffFragment, and each is
            // given the entry's WordBean.
            switch (mEntry.getType()) {
                // 拼写练习
                case 1:
                    fragmentTransaction.replace(R.id.delegate_container, ReviewSpliceFragment.newInstance(mEntry.getWordBean()));
                    break;
                // 填空练习
                case 2:
                    fragmentTransaction.replace(R.id.delegate_container, ReviewStuffFragment.newInstance(mEntry.getWordBean()));
                    break;
            }
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onEvent(Messenger event) {
        super.onEvent(event);
    }

    @Override
    protected boolean userEvent() {
        // Returns true, unlike the three exercise fragments here, which each return false.
        return true;
    }
}
