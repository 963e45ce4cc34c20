/*
 * A plain support Fragment with one ButterKnife-annotated ListView field. It overrides no
 * lifecycle method, so it inflates no layout of its own.
 */
package com.dalreno.bfenglish.fragment;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import butterknife.BindView;

import com.dalreno.bfenglish.R;

/**
 * The page its checked-in SubjectFragment_ViewBinding binds: one list of subjects. Nothing opens it.
 */
public class SubjectFragment extends Fragment {
    @BindView(R.id.subject_ListView)
    ListView subjectListView;
}
