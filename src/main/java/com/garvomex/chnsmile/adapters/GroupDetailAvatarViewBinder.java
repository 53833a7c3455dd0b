/*
 * Binds group members (GroupMemberInfo) into a MultiType list, one avatar cell per member, showing
 * the nickname and an icon that Glide loads from the member's icon URL. The listener passed to the
 * constructor receives the member whose cell was tapped. A null listener makes taps do nothing.
 */
package com.garvomex.chnsmile.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drakeet.multitype.ItemViewBinder;
import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.interfaces.IGroupItemClickListener;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupMemberInfo;

public class GroupDetailAvatarViewBinder extends ItemViewBinder<GroupMemberInfo, GroupDetailAvatarViewBinder.VH> {

    /**
     * Set once by the constructor and read again on every tap, so it may be null.
     */
    IGroupItemClickListener mListener;

    public GroupDetailAvatarViewBinder(IGroupItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new GroupDetailAvatarViewBinder.VH(inflater.inflate(R.layout.layout_group_avatar_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VH vh, GroupMemberInfo entity) {
        vh.tvName.setText(entity.getNickName());

        // Glide ties the load to the item view's context, and a later load into the same recycled
        // ImageView replaces the earlier request.
        Glide.with(vh.itemView.getContext())
                .load(entity.getIconUrl())
                .into(vh.ivAvatar);

        // A fresh listener is set on each bind, so a recycled cell reports the member it now shows
        // rather than the one bound before.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(entity);
                }
            }
        });
    }

    class VH extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivAvatar;

        public VH(@NonNull View itemView) {
            super(itemView);

            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
