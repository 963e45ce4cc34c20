// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit.business.session.module.list): the message list's adapter.
package com.netease.nim.uikit.business.session.module.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows messages, each in the view holder registered for its attachment's class (the holder class
 * needs a public constructor taking the adapter).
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
    }

    /** A row: the view made by one message view holder. */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        final MsgViewHolderBase holder;

        ItemHolder(View view, MsgViewHolderBase holder) {
            super(view);
            this.holder = holder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        MsgAttachment attachment = data.get(position).getAttachment();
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
        return new ItemHolder(holder.createView(parent), holder);
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        itemHolder.holder.bind(data.get(position));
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
}
