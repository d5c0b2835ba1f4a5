/*
 * Checks the more-games path end to end. A free_games remote-config value listing two games is
 * activated, and HomeActivity's moreGames click yields an intent that starts ReactActivity. Its
 * list must show the config title and both games, and tapping the second game must start
 * GamePlayActivity with that game's URL.
 */
package com.velviren.earnrealcash.reactnative;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseStandIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velviren.earnrealcash.GamePlayActivity;
import com.velviren.earnrealcash.HomeActivity;
import com.velviren.earnrealcash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** More games from the home screen lists every free game, each opening GamePlayActivity. */
@RunWith(RobolectricTestRunner.class)
public class ReactActivityTest {

    @Test
    public void listsEveryFreeGameAndOpensIt() {
        FirebaseStandIn.reset();
        FirebaseAuth.getInstance().signInForTest("+919876543210");
        // The value is JSON holding a list title and a games array whose entries have a title, an
        // icon and a url.
        FirebaseRemoteConfig.setServerValue("free_games", "{\"title\":\"All games\",\"games\":["
                + "{\"title\":\"A\",\"icon\":\"\",\"url\":\"https://g.example/a\"},"
                + "{\"title\":\"B\",\"icon\":\"\",\"url\":\"https://g.example/b\"}]}");
        // Activation makes the server value readable before HomeActivity is built.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.moreGames).performClick();
        // The intent the click started is taken here and reused to build ReactActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        ReactActivity games = Robolectric.buildActivity(ReactActivity.class, intent).setup().get();
        // Lets main-looper work posted during setup fill the list before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = games.findViewById(R.id.game_list);
        assertEquals("All games", games.getTitle().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(games).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://g.example/b", play.getStringExtra("game_url"));
    }
}
