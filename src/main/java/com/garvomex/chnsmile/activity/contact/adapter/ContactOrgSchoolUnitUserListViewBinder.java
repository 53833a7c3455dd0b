/*
 * Binds each PersonInfo to a row inflated from layout_contact_org_school_unit_user_item, showing
 * the user's name, a one-character head label and a unit line built from the binder's school name
 * and the person's orgName. The editing flag, school name and listener are fixed at construction
 * and shared by every row. Taps on the select area report select mode only while editing, and row
 * taps report the editing flag itself.
 */
package com.garvomex.chnsmile.activity.contact.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.activity.contact.interfaces.IPersonItemClickListener;
import com.garvomex.chnsmile.model.PersonInfo;

public class ContactOrgSchoolUnitUserListViewBinder extends ItemViewBinder<PersonInfo, ContactOrgSchoolUnitUserListViewBinder.VH> {
    boolean mCanEdit;
    /**
     * When this is null or empty, the unit line falls back to the person's orgName alone.
     */
    String mSchoolName;
    String mDepartmentName;
    IPersonItemClickListener mListener = null;

    public ContactOrgSchoolUnitUserListViewBinder(boolean canEdit, String schoolName, String departmentName, IPersonItemClickListener listener) {
        super();
        mCanEdit = canEdit;
        mSchoolName = schoolName;
        mDepartmentName = departmentName;
        mListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new VH(layoutInflater.inflate(R.layout.layout_contact_org_school_unit_user_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, final @NonNull PersonInfo entity) {
        if (mCanEdit) {
            vh.clSelect.setVisibility(View.VISIBLE);
            vh.ivSelect.setActivated(entity.isSelect);
        }

        // Same head rule as the org rows: the first character of userName, or blank when it is
        // null or empty.
        if(entity.userName != null && !entity.userName.isEmpty()){
            vh.tvHead.setText(entity.userName.substring(0, 1));
        }else{
            vh.tvHead.setText("");
        }
        vh.tvName.setText(entity.userName);
        // Cleared first so that a recycled holder shows no stale unit text when orgName is empty.
        vh.tvUnit.setText("");
        // Example: the school "North" with orgName "Math" gives "North-Math"; with no school name,
        // orgName "Math" gives just "Math".
        if (TextUtils.isEmpty(mSchoolName)){
            if(!TextUtils.isEmpty(entity.orgName)) {
                vh.tvUnit.setText(entity.orgName);
            }
        }else{
            vh.tvUnit.setText(mSchoolName+"-"+entity.orgName);
        }

        vh.clSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCanEdit && mListener != null) {
                    mListener.onItemClick(true, entity);
                }
            }
        });

        // Passing mCanEdit means that, while editing, a row tap is reported the same way as a tap
        // on the select area.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(mCanEdit, entity);
                }
            }
        });
    }

    class VH extends RecyclerView.ViewHolder{
        View clSelect;
        ImageView ivSelect;
        TextView tvHead;
        TextView tvName;
        TextView tvUnit;

        public VH(@NonNull View itemView) {
            super(itemView);
            clSelect = itemView.findViewById(R.id.clSelect);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            tvHead = itemView.findViewById(R.id.tvHead);
            tvName = itemView.findViewById(R.id.tvName);
            tvUnit = itemView.findViewById(R.id.tvUnit);
        }
    }
}
