// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit.business.session.module.list): the message list's adapter.
package com.netease.nim.uikit.business.session.module.list;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows messages, each in the view holder registered for its attachment's class (the holder class
 * needs a public constructor taking the adapter); a message without attachment (text) in
 * MsgViewHolderText. Each row is the sender's nick over the holder's view as a bubble, on the
 * right for a sent message and on the left for a received one.
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, MsgAdapter.ItemHolder> {

    private final List<Class<? extends MsgAttachment>> attachmentTypes = new ArrayList<>();
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();

    public MsgAdapter(List<IMMessage> data, Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> holders) {
        super(data);
        for (Map.Entry<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> entry : holders.entrySet()) {
            attachmentTypes.add(entry.getKey());
            holderTypes.add(entry.getValue());
        }
        holderTypes.add(MsgViewHolderText.class);
    }

    /** A row: the sender's nick and the view made by one message view holder. */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        final MsgViewHolderBase holder;
        final TextView nickView;

        ItemHolder(LinearLayout row, TextView nickView, MsgViewHolderBase holder) {
            super(row);
            this.nickView = nickView;
            this.holder = holder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        MsgAttachment attachment = data.get(position).getAttachment();
        if (attachment == null) {
            return attachmentTypes.size();
        }
        for (int i = 0; i < attachmentTypes.size(); i++) {
            if (attachmentTypes.get(i).isInstance(attachment)) {
                return i;
            }
        }
        throw new IllegalStateException("no view holder for the attachment " + attachment);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase holder;
        try {
            holder = holderTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        row.setPadding(padding, padding / 2, padding, padding / 2);
        TextView nickView = new TextView(parent.getContext());
        nickView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nickView.setTextColor(Color.parseColor("#999999"));
        row.addView(nickView);
        row.addView(holder.createView(row));
        return new ItemHolder(row, nickView, holder);
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        IMMessage message = data.get(position);
        boolean sent = message.getDirect() == MsgDirectionEnum.Out;
        ((LinearLayout) itemHolder.itemView).setGravity(sent ? Gravity.END : Gravity.START);
        itemHolder.nickView.setText(message.getFromNick());
        itemHolder.holder.bind(message);
        ((LinearLayout) itemHolder.itemView).getChildAt(1).setBackgroundColor(Color.parseColor(sent ? "#1E88E5" : "#EEEEEE"));
    }

    /** Removes the message (matched by uuid) from the list. */
    public void deleteItem(IMMessage message, boolean isRelocateTime) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUuid().equals(message.getUuid())) {
                remove(i);
                return;
            }
        }
    }

    /** Adds a message at the end of the list. */
    public void appendData(IMMessage message) {
        data.add(message);
        notifyItemInserted(data.size() - 1);
    }
}
