/*
 * Asks for the tab's permissions once its view exists; when they are granted, it fills flContacts
 * with the contact list as a child fragment. The system's answer comes back through
 * onRequestPermissionsResult, which hands it to the generated dispatcher. The dispatcher then
 * calls initPermission or one of the denial methods.
 */
package com.garvomex.chnsmile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.activity.contact.OaContactFragment2;

/**
 * 通讯录 tab: once permitted, the school's contacts outside select mode.
 */
public class Contacts2Fragment extends BasePermissionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Contacts2FragmentPermissionsDispatcher.initPermissionWithPermissionCheck(this);
    }

    @Override
    void initPermission() {
        // A child transaction ties the list to this tab's lifecycle, and replace leaves a single
        // list in flContacts even if this runs again.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.flContacts, OaContactFragment2.newInstance(false, ""))
                .commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required; without it, a grant given through the system dialog would never
        // reach initPermission.
        Contacts2FragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
