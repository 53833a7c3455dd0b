/*
 * Shows each IM group (V2TIMGroupInfo) as a row with its name and group ID, and passes a tap on
 * the row to the handler set through setItemClick. The handler field is read when the tap happens,
 * not when the row is bound, so rows bound before setItemClick was called still reach it.
 */
package com.garvomex.chnsmile.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.interfaces.IGroupItemClick;
import com.tencent.imsdk.v2.V2TIMGroupInfo;

public class GroupListAdapter extends ItemViewBinder<V2TIMGroupInfo, GroupListAdapter.VH> {

    IGroupItemClick clickListener;

    /**
     * May be called at any time; passing null stops click reporting.
     */
    public void setItemClick(IGroupItemClick listener) {
        clickListener = listener;
    }

    @Override
    public VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.adapter_im_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VH vh, V2TIMGroupInfo entity) {

        vh.tvGroup.setText(entity.getGroupName());
        vh.tvGroupId.setText(entity.getGroupID());

        // Rebinding replaces this listener, which keeps the reported group in step with the
        // recycled row.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(entity);
                }
            }
        });
    }

    class VH extends RecyclerView.ViewHolder {
        ImageView ivGroupImg;
        TextView tvGroup;
        TextView tvGroupId;

        public VH(@NonNull View itemView) {
            super(itemView);

            tvGroup = itemView.findViewById(R.id.tvGroup);
            tvGroupId = itemView.findViewById(R.id.tvGroupId);
        }
    }
}
