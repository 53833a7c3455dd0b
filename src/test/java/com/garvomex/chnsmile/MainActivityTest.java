/*
 * Launches MainActivity under Robolectric with the permissions already granted, then walks through
 * the tabs and checks which fragment the container holds after each click. Because access is
 * granted up front, each tab's dispatcher calls initPermission at once, so the 我的群组 row is already
 * visible.
 */
package com.garvomex.chnsmile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvomex.chnsmile.activity.MainActivity;
import com.garvomex.chnsmile.fragment.Contacts2Fragment;
import com.garvomex.chnsmile.fragment.MessageFragment;
import com.garvomex.chnsmile.fragment.OAFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsThreeTabs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // setup drives the activity through create, start and resume, so the first tab's fragment
        // is attached before the checks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("消息", ((TextView) activity.findViewById(R.id.tvTabMessage)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof MessageFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMyGroup).getVisibility());

        activity.findViewById(R.id.tvTabContacts).performClick();
        // Fragment commits are asynchronous, so the main looper is drained before the container is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof Contacts2Fragment);
        assertTrue(activity.findViewById(R.id.tvTabContacts).isSelected());

        activity.findViewById(R.id.tvTabOa).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof OAFragment);
    }
}
