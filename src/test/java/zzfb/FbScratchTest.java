package zzfb;

import com.google.firebase.FirebaseStandIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velviren.earnrealcash.LoginUserDetails;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FbScratchTest {
    @Test
    public void t() {
        FirebaseStandIn.reset();
        FirebaseFirestore.b().a("users").j("friend").set(Collections.<String, Object>singletonMap("referralId", "FRIEND01"));
        FirebaseAuth.getInstance().signInForTest("+919876543210");
        LoginUserDetails details = Robolectric.buildActivity(LoginUserDetails.class).setup().get();
        details.nameText.setText("Ravi");
        details.referralText.setText("FRIEND01");
        details.submitButton.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000)); System.out.println("N1 " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()); shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " progress " + details.progressText.getText() + " sheet " + details.bottomSheet.isShowing());
        android.content.Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) System.out.println("STARTED " + i);
        System.out.println("USERS " + FirebaseFirestore.b().a("users").a().getResult().size());
        System.out.println(FirebaseFirestore.b().a("users").j(FirebaseAuth.getInstance().getUid()).a().getResult().getData());
    }
}
