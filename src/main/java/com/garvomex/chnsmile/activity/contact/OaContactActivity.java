/*
 * Shows a contact list fragment built from the edit flag and pid in the launching intent, and
 * closes itself with an OK result when a result comes back under its request code with RESULT_OK.
 */
package com.garvomex.chnsmile.activity.contact;

import android.content.Intent;
import android.os.Bundle;

import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.activity.BaseActivity;

public class OaContactActivity extends BaseActivity {

    /**
     * Only results that come back with this code and RESULT_OK make onActivityResult close this
     * activity.
     */
    public static int EXTRA_REQ_CODE = 546;

    public static String EXTRA_CAN_EDIT = "EXTRA_CAN_EDIT";
    public static String EXTRA_PID = "EXTRA_PID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contact);

        // After a recreation the fragment manager restores the list fragment itself.
        if (savedInstanceState == null) {
            initView();
        }

    }

    private void initView() {
        String pid = getIntent().getStringExtra(EXTRA_PID);
        // Editing is allowed by default when the caller leaves the flag out.
        boolean canEdit = getIntent().getBooleanExtra(EXTRA_CAN_EDIT, true);
        OaContactFragment2 fragment = OaContactFragment2.newInstance(canEdit, pid);
        getSupportFragmentManager().beginTransaction().add(R.id.rlContainer, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EXTRA_REQ_CODE && resultCode == RESULT_OK) {
            // The incoming intent is passed back as the result data, so the caller gets its own
            // extras, such as the pid.
            setResult(RESULT_OK, getIntent());
            this.finish();
        }
    }
}
