/*
 * Hosts the three tabs in one container. Each click builds a fresh fragment for its index,
 * replaces whatever flContainer holds, then marks only that tab as selected. The current tab is
 * therefore kept in the views' selected flags, not in a field.
 */
package com.garvomex.chnsmile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.fragment.Contacts2Fragment;
import com.garvomex.chnsmile.fragment.MessageFragment;
import com.garvomex.chnsmile.fragment.OAFragment;

/**
 * The launcher: three tabs, 消息 / 通讯录 / OA, one shown at a time.
 */
public class MainActivity extends AppCompatActivity {

    private TextView[] mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mTabs = new TextView[]{findViewById(R.id.tvTabMessage), findViewById(R.id.tvTabContacts), findViewById(R.id.tvTabOa)};
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // On recreation the fragment manager restores the last fragment itself; showing tab 0
        // again would replace it.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    private void showTab(int index) {
        Fragment fragment;
        // 0 is 消息 and 1 is 通讯录; any other index falls through to OA, matching the order of mTabs.
        if (index == 0) {
            fragment = new MessageFragment();
        } else if (index == 1) {
            fragment = new Contacts2Fragment();
        } else {
            fragment = new OAFragment();
        }
        // commit is asynchronous; the new fragment attaches when the main looper next runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
    }
}
