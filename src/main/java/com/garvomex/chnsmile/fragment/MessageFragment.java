/*
 * Checks permissions after the view is created. Only when they are granted does the 我的群组 row
 * become visible and clickable, opening ChatGroupListActivity. A denial goes to the base class's
 * toasts and leaves the row as the layout defines it.
 */
package com.garvomex.chnsmile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.activity.ChatGroupListActivity;

/**
 * 消息 tab: once permitted, a 我的群组 row that opens the group list.
 */
public class MessageFragment extends BasePermissionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check runs here, not in onCreateView, because initPermission uses requireView, which
        // needs the view to be set already; when permissions are granted it may run at once.
        MessageFragmentPermissionsDispatcher.initPermissionWithPermissionCheck(this);
    }

    @Override
    void initPermission() {
        View tvMyGroup = requireView().findViewById(R.id.tvMyGroup);
        tvMyGroup.setVisibility(View.VISIBLE);
        tvMyGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireContext(), ChatGroupListActivity.class));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MessageFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
