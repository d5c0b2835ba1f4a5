/*
 * Builds ReferActivity with a referral_code extra and checks the code display, the title and
 * invite texts, and the three steps from refer_screen_data in the remote config defaults. It also
 * checks the clipboard content and toast after copy. The invite click starts a chooser whose
 * EXTRA_INTENT carries the share text. That text must contain the code and end with a store link
 * naming this package and the code as referrer. A second build, after setting refer_screen_data
 * without a cta subtitle, checks the built-in fallback text.
 */
package com.velviren.earnrealcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseStandIn;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The code from the intent, copy, and the invite text from refer_screen_data's defaults. */
@RunWith(RobolectricTestRunner.class)
public class ReferActivityTest {

    @Test
    public void showsCodeCopiesItAndInvitesWithTemplate() {
        FirebaseStandIn.reset();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ReferActivity.class)
                .putExtra("referral_code", "AB12CD34");
        ReferActivity activity = Robolectric.buildActivity(ReferActivity.class, start).setup().get();

        assertEquals("AB12CD34", activity.referCodeText.getText().toString());
        assertEquals("Refer and Earn", activity.titleText.getText().toString());
        assertEquals("Invite Friends", activity.inviteText.getText().toString());
        assertEquals(3, activity.stepsAdapter.getItemCount());

        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("AB12CD34", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Code copied successfully.", ShadowToast.getTextOfLatestToast());

        activity.inviteText.performClick();
        // The started activity is the chooser, so the actual share intent is unpacked from its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // Checking a fragment with text on both sides of the code shows that the template's
        // placeholder was filled, not just that the code appears somewhere.
        assertTrue(text, text.contains("code AB12CD34 and"));
        assertTrue(text, text.endsWith("details?id=" + activity.getPackageName() + "&referrer=AB12CD34"));

        // refer data without a cta subtitle invites with the built-in text
        FirebaseRemoteConfig.setServerValue("refer_screen_data", "{\"cta\":{\"title\":\"Invite\"},\"steps\":[]}");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // The activity is rebuilt with the same start intent so that it reads the newly activated
        // refer_screen_data.
        activity = Robolectric.buildActivity(ReferActivity.class, start).setup().get();
        activity.inviteText.performClick();
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("\uD83D\uDC49  AB12CD34"));
    }
}
