/*
 * Renders a dubbing ranking. Each row shows an avatar, name, dub time, praise count with an icon
 * for the praised state, and a medal for the first three positions. getView recycles rows through
 * a ViewHolder cached in the tag. initData binds the bean and wires two click targets to one
 * OnDubbingListener, passing flags for which target was hit plus the record, member and position.
 * setDubbingClickListener must be called before any tap, because both handlers call the listener
 * without a null check.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.DubbingBean;
import com.dalreno.bfenglish.utils.LoadImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DubbingStudentListAdapter extends BbaseAdapter<DubbingBean.DubRankListBean> {
    private OnDubbingListener onDubbingListener;

    public DubbingStudentListAdapter(Context context, List<DubbingBean.DubRankListBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates view_dubbing_student_list against the parent only for new rows; recycled rows
        // reuse the holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_dubbing_student_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.initData(datas.get(position), position, viewHolder);
        return convertView;
    }

    class ViewHolder {
        CircleImageView portraitImageView;//头像
        ImageView typeImageView;//类型图标
        TextView nameTextView, timeTextView, fabulousTextView;
        LinearLayout fabulousLinearLayout;

        public ViewHolder(View view) {
            portraitImageView = (CircleImageView) view.findViewById(R.id.portrait_ImageView);
            typeImageView = (ImageView) view.findViewById(R.id.type_ImageView);
            nameTextView = (TextView) view.findViewById(R.id.name_TextView);
            timeTextView = (TextView) view.findViewById(R.id.time_TextView);
            fabulousTextView = (TextView) view.findViewById(R.id.fabulous_TextView);
            fabulousLinearLayout = (LinearLayout) view.findViewById(R.id.fabulous_LinearLayout);
        }

        /**
         * Values the click handlers need are copied into final locals, so each handler reports the
         * praise state, ids and position as of this bind.
         */
        public void initData(DubbingBean.DubRankListBean dubRankListBean, final int position, ViewHolder holder) {
            String avatar = dubRankListBean.getAvatar();
            String memberName = dubRankListBean.getMemberName();
            String dubTime = dubRankListBean.getDubTime();
            int dubPraiseCount = dubRankListBean.getDubPraiseCount();
            final boolean dubIsPraise = dubRankListBean.isDubIsPraise();
            final int recordId = dubRankListBean.getRecordId();
            final int memberId = dubRankListBean.getMemberId();//成员id
            LoadImageUtils.loadCenterCropImage(context, avatar, portraitImageView, R.mipmap.default_bg);
            nameTextView.setText(memberName);
            timeTextView.setText(dubTime);
            // Appending "" turns the int into text. Passing a bare int to setText would be read as
            // a string resource id instead.
            fabulousTextView.setText(dubPraiseCount + "");
            // Only the top drawable is set, with 0 meaning none on the other sides. Both branches
            // run a setter, so a reused row never keeps the previous row's icon.
            if (dubIsPraise) {
                fabulousTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_fabulous_highlight, 0, 0);
            } else {
                fabulousTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_fabulous_normal, 0, 0);
            }
            // The medal depends on list position, not on any bean field, so the order of datas
            // decides who gets one. Positions 0, 1 and 2 show the champion, second and third
            // icons. Later rows use INVISIBLE, which keeps the icon's space so names stay aligned.
            if (position == 0) {
                typeImageView.setVisibility(View.VISIBLE);
                typeImageView.setImageResource(R.mipmap.icon_champion);
            } else if (position == 1) {
                typeImageView.setVisibility(View.VISIBLE);
                typeImageView.setImageResource(R.mipmap.icon_second);
            } else if (position == 2) {
                typeImageView.setVisibility(View.VISIBLE);
                typeImageView.setImageResource(R.mipmap.icon_third);
            } else {
                typeImageView.setVisibility(View.INVISIBLE);
            }
            // Tapping the count sends isTextView true and isLinearLayout false; tapping the
            // enclosing layout sends the reverse. Both pass dubIsPraise as it was at bind time.
            fabulousTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDubbingListener.onDubbing(true, false, dubIsPraise, recordId, memberId, position);
                }
            });
            fabulousLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDubbingListener.onDubbing(false, true, dubIsPraise, recordId, memberId, position);
                }
            });
        }
    }

    public void setDubbingClickListener(OnDubbingListener onTaskListener) {
        this.onDubbingListener = onTaskListener;
    }

    /**
     * Order of arguments: which target was tapped (count text, then layout), the praised state at
     * bind time, the record id, the member id and the row position.
     */
    public interface OnDubbingListener {
        void onDubbing(boolean isTextView, boolean isLinearLayout, boolean isFabulous, int recordId, int memberId, int postion);
    }
}
