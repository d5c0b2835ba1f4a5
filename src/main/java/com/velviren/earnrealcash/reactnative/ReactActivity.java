/*
 * Reads free_games and game_reward_data from remote config with Gson, gives each game the same
 * coin figure and lists them three per row. A parse failure leaves the list short or empty instead
 * of stopping the screen, and a tap opens GamePlayActivity with just the game's url.
 */
package com.velviren.earnrealcash.reactnative;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velviren.earnrealcash.GamePlayActivity;
import com.velviren.earnrealcash.R;
import com.velviren.earnrealcash.model.FreeGame;
import com.velviren.earnrealcash.model.FreeGameModel;

import java.util.ArrayList;
import java.util.HashMap;

import app.rewards.core.adapter.FreeGameAdapter;

/**
 * The wider game list. It stands where a React Native screen would, which cannot run here: every
 * game of remote config "free_games", each opening GamePlayActivity as the home strip does.
 */
public class ReactActivity extends AppCompatActivity implements FreeGameAdapter.OnFreeGameClickListener {

    public ArrayList<FreeGameModel> games = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_react);

        d.f.d.i0.g_2 remoteConfig = d.f.d.i0.g_2.d();
        Gson gson = new Gson();
        try {
            // A null result, as Gson gives for empty input, makes getTitle throw and leaves the
            // grid empty.
            FreeGame freeGame = gson.fromJson(remoteConfig.f("free_games"), FreeGame.class);
            setTitle(freeGame.getTitle());
            // Coins as the home strip shows them: maxTime * coinsPerMin of game_reward_data.
            int coins = 300;
            try {
                // Raw HashMap.class makes Gson read the JSON numbers as Double; maxTime 10 and
                // coinsPerMin 30 give 300, and a missing key or bad JSON keeps the default 300.
                HashMap<String, Double> reward = gson.fromJson(remoteConfig.f("game_reward_data"), HashMap.class);
                coins = (int) (reward.get("maxTime") * reward.get("coinsPerMin"));
            }
            catch (Exception ex) {
            }
            // A null games list throws here and is caught below, leaving the title set but the
            // grid empty; games added before a failure stay listed.
            for (FreeGameModel game : freeGame.getGames()) {
                game.setCoins(coins);
                games.add(game);
            }
        }
        catch (JsonSyntaxException | NullPointerException e) {
        }

        FreeGameAdapter adapter = new FreeGameAdapter(games, this);
        adapter.listener = this;
        RecyclerView list = findViewById(R.id.game_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
    }

    @Override
    public void onFreeGameClick(FreeGameModel game) {
        // Only the url travels, under the game_url key.
        Intent intent = new Intent(this, GamePlayActivity.class);
        intent.putExtra("game_url", game.getUrl());
        startActivity(intent);
    }
}
