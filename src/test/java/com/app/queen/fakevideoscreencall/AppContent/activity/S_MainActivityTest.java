/*
 * Checks the start screen. The ad banner container is hidden at launch, each button opens its own
 * screen, and the overlay permission screen is requested for this package while the permission is
 * not granted.
 */
package com.app.queen.fakevideoscreencall.AppContent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.app.queen.fakevideoscreencall.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;

public class S_MainActivityTest extends AppTest {

    @Test
    public void startHidesTheBannerAndBothButtonsOpenTheirScreens() {
        S_MainActivity main = startApp();
        assertEquals(View.GONE, main.findViewById(R.id.ll_adbanner).getVisibility());

        main.findViewById(R.id.add_contact).performClick();
        opened(main, S_AddContact.class);

        // The flag is set first, so the test can see that the call list button clears it.
        AppState.isActive = true;
        main.findViewById(R.id.call_list).performClick();
        opened(main, S_ContectList.class);
        assertFalse(AppState.isActive);
    }

    @Test
    public void startAsksForTheOverlayPermissionWhileItIsNotGranted() {
        // Turned off before start, since the permission check runs during setup.
        ShadowSettings.setCanDrawOverlays(false);
        S_MainActivity main = startApp();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        assertEquals("package:com.app.queen.fakevideoscreencall", request.getDataString());
    }
}
