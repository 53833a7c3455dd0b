/*
 * Binds each ContactOrgItem to a row inflated from layout_contact_org_item in a MultiType list,
 * showing the name and its first character as a head label. When the binder is built with editing
 * on, the select area is made visible and its indicator mirrors isSelect. Taps on the select area
 * and on the whole row both go to the one listener given at construction, tagged by which area was
 * tapped.
 */
package com.garvomex.chnsmile.activity.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.activity.contact.interfaces.IOrgItemClickListener;
import com.garvomex.chnsmile.activity.contact.model.ContactOrgItem;

public class ContactOrgListViewBinder extends ItemViewBinder<ContactOrgItem, ContactOrgListViewBinder.VH> {
    /**
     * Fixed for the binder's life; it decides whether the select area is shown and whether taps on
     * it are reported.
     */
    boolean mCanEdit;
    IOrgItemClickListener mListener = null;

    public ContactOrgListViewBinder(boolean canEdit, IOrgItemClickListener listener) {
        super();
        mCanEdit = canEdit;
        mListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new VH(layoutInflater.inflate(R.layout.layout_contact_org_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, final @NonNull ContactOrgItem entity) {
        // The activated state drives how the indicator looks, so while editing it is set on every
        // bind to match this entity.
        if (mCanEdit) {
            vh.clSelect.setVisibility(View.VISIBLE);
            vh.ivSelect.setActivated(entity.isSelect);
        }

        // Null and empty names both give a blank head label; for example, the name "Sales" shows
        // "S".
        if(entity.name != null && !entity.name.isEmpty()){
            vh.tvHead.setText(entity.name.substring(0, 1));
        }else{
            vh.tvHead.setText("");
        }
        vh.tvOrg.setText(entity.name);
        // New listeners are set on each bind, so a recycled holder reports the entity it now shows
        // rather than the one it held before.
        vh.clSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCanEdit && mListener != null) {
                    mListener.onItemClick(true, entity);
                }
            }
        });

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(false, entity);
                }
            }
        });
    }

    class VH extends RecyclerView.ViewHolder{
        View clSelect;
        ImageView ivSelect;
        TextView tvHead;
        TextView tvOrg;

        public VH(@NonNull View itemView) {
            super(itemView);
            clSelect = itemView.findViewById(R.id.clSelect);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            tvHead = itemView.findViewById(R.id.tvHead);
            tvOrg = itemView.findViewById(R.id.tvOrg);
        }
    }
}
