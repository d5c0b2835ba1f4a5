// Stand-in for Cloud Functions' FirebaseFunctions (not served by any registry here): the app's callables, run in this process on the Firestore stand-in.
package d.f.d.z;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import d.f.d.y.g0.t;
import d.f.d.y.h_2;
import d.f.d.y.k;
import d.f.d.y.w;
import d.f.d.y.x;
import d.f.d.y.y;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class i {
    /** Settings of the stand-in server (reset() restores them). */
    public static long welcomeCoins;
    public static long referCoins;
    public static long dailyCoins;
    /** Index of the reward mergeReward gives; -1 picks one at random. */
    public static int mergeRewardPick;

    private static final i instance = new i();
    private static final Random random = new Random();

    static {
        reset();
    }

    public static void reset() {
        welcomeCoins = 50;
        referCoins = 25;
        dailyCoins = 10;
        mergeRewardPick = -1;
    }

    public static i b() {
        return instance;
    }

    /** Runs the named callable for the signed-in user; the options carry nothing here. */
    public Task<HttpsCallableResult> a(String name, Object data, d.f.d.z.n options) {
        String uid = FirebaseAuth.getInstance().a();
        // Data that is not a Map is dropped here, so each callable sees every key as missing,
        // whereas a real call sends any encodable value to the function.
        Map<?, ?> in = data instanceof Map ? (Map<?, ?>) data : new HashMap<>();
        try {
            if (uid == null) {
                // The sign-in check runs in this process, whereas a real call is sent without an
                // ID token and any refusal comes from the function itself.
                throw new j(j.Code.UNAUTHENTICATED, "The function must be called while signed in.");
            }
            // The result map reaches the caller as built and the task is already complete, whereas
            // a real call passes its data and result through JSON over HTTPS and finishes later.
            return Tasks.forResult(new HttpsCallableResult(call(name, uid, in)));
        } catch (j e) {
            return Tasks.forException(e);
        }
    }

    private static HashMap<String, Object> call(String name, String uid, Map<?, ?> in) throws j {
        switch (name) {
            case "createUser":
                return createUser(uid, String.valueOf(in.get("name")), in.get("referrer") == null ? "" : in.get("referrer").toString().trim());
            case "claimDailyCheckin":
                return claimDailyCheckin(uid, Boolean.parseBoolean(String.valueOf(in.get("isAdSeen"))));
            case "mergeReward":
                return mergeReward(uid);
            case "claimGameReward":
                return claimGameReward(uid, number(in.get("minutes")));
            case "redeem":
                return redeem(uid, number(in.get("amount")), String.valueOf(in.get("currency")));
            case "submitContestScore":
                return submitContestScore(uid, number(in.get("gameId")), number(in.get("score")));
            default:
                throw new j(j.Code.NOT_FOUND, "No function named " + name);
        }
    }

    private static HashMap<String, Object> createUser(String uid, String name, String referrer) throws j {
        DocumentReference user = collection("users").j(uid);
        if (user.a().getResult().a()) {
            throw new j(j.Code.ALREADY_EXISTS, "The user already exists.");
        }
        String referrerUid = null;
        for (x document : collection("users").h("referralId", referrer).a().getResult()) {
            if (!referrer.isEmpty() && !document.getId().equals(uid)) {
                referrerUid = document.getId();
            }
        }
        long refer = referrerUid == null ? 0 : referCoins;
        user.set(map("name", name, "referralId", uid.substring(0, Math.min(8, uid.length())).toUpperCase(Locale.US),
                "availableCoins", welcomeCoins + refer, "isLive", true, "currency", "INR"));
        transaction(uid, welcomeCoins, "WELCOME");
        if (referrerUid != null) {
            transaction(uid, refer, "REFER");
            addCoins(referrerUid, refer, "REFER");
        }
        return map("status", "success", "welcomeCoins", (double) welcomeCoins, "refercoins", (double) refer);
    }

    /** Once a calendar day (default time zone): a DAILY transaction since midnight means claimed. */
    private static HashMap<String, Object> claimDailyCheckin(String uid, boolean isAdSeen) throws j {
        coinsOf(uid);
        Calendar midnight = Calendar.getInstance();
        midnight.set(midnight.get(Calendar.YEAR), midnight.get(Calendar.MONTH), midnight.get(Calendar.DATE), 0, 0, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        w claimedToday = collection("coinsTransactions").h("userId", uid).h("type", "DAILY")
                .i(k.a("timeStamp"), t.a_2.GREATER_THAN_OR_EQUAL, new d.f.d.n(midnight.getTime()));
        if (!claimedToday.a().getResult().isEmpty()) {
            return map("status", "success", "data", map("isDailyCheckinClaimed", false));
        }
        long coins = isAdSeen ? dailyCoins * 2 : dailyCoins;
        addCoins(uid, coins, "DAILY");
        return map("status", "success", "data", map("isDailyCheckinClaimed", true, "dailyCheckinCoins", (int) coins));
    }

    /** Gives one reward of remote config reward_dialog_data; coin rewards reach the balance. */
    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> mergeReward(String uid) throws j {
        HashMap<String, Object> dialog;
        List<Object> rewards;
        try {
            dialog = new Gson().fromJson(FirebaseRemoteConfig.getInstance().getString("reward_dialog_data"), HashMap.class);
            rewards = (List<Object>) dialog.get("rewards");
            rewards.get(0);
        } catch (RuntimeException e) {
            return map("status", "failed", "message", "No reward data");
        }
        Object reward = rewards.get(mergeRewardPick >= 0 ? mergeRewardPick % rewards.size() : random.nextInt(rewards.size()));
        Object coins = reward instanceof Map ? ((Map<String, Object>) reward).get("coins") : null;
        if (coins instanceof Number && ((Number) coins).longValue() > 0) {
            addCoins(uid, ((Number) coins).longValue(), "MERGE_REWARD");
        }
        dialog.put("rewards", Collections.singletonList(reward));
        return map("status", "success", "data", dialog);
    }

    /** Whole time quanta of the minutes, up to maxTime, x coinsPerMin of remote config game_reward_data. */
    private static HashMap<String, Object> claimGameReward(String uid, long minutes) throws j {
        JSONObject rewardData;
        try {
            rewardData = new JSONObject(FirebaseRemoteConfig.getInstance().getString("game_reward_data"));
            rewardData.getDouble("coinsPerMin");
        } catch (JSONException e) {
            throw new j(j.Code.FAILED_PRECONDITION, "No game_reward_data");
        }
        if (minutes < 1) {
            throw new j(j.Code.INVALID_ARGUMENT, "minutes must be at least 1");
        }
        long quanta = Math.max(1, rewardData.optLong("timeQuanta", 1));
        long counted = Math.min(minutes, rewardData.optLong("maxTime", Long.MAX_VALUE)) / quanta * quanta;
        long coins = (long) Math.floor(counted * rewardData.optDouble("coinsPerMin"));
        if (coins > 0) {
            addCoins(uid, coins, "GAME_PLAY");
        }
        return map("status", "success", "data", map("coins", (int) coins));
    }

    /** Takes amount x rate coins (the payout to the email is outside this stand-in). */
    private static HashMap<String, Object> redeem(String uid, long amount, String currency) throws j {
        long rate = FirebaseRemoteConfig.getInstance().getLong("USD".equals(currency) ? "usd_rate" : "inr_rate");
        if (amount < 1 || rate < 1) {
            throw new j(j.Code.INVALID_ARGUMENT, "Nothing to redeem for " + amount + " " + currency);
        }
        long coins = amount * rate;
        long available = coinsOf(uid);
        if (available < coins) {
            return map("status", "failed", "message", "Not enough coins", "data", map("coins", 0L));
        }
        collection("users").j(uid).update(map("availableCoins", available - coins));
        transaction(uid, coins, "REDEEM");
        return map("status", "success", "message", "Redeem request received", "data", map("coins", coins));
    }

    /** Keeps the user's best score on the latest contest of the game, opening one when there is none. */
    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> submitContestScore(String uid, long gameId, long score) throws j {
        y latest = collection("contests").h("gameId", gameId).c("timeStamp", w.a_2.DESCENDING).b(1).a().getResult();
        DocumentReference contest = latest.isEmpty() ? collection("contests").document()
                : collection("contests").j(latest.iterator().next().getId());
        Map<String, Object> scores = latest.isEmpty() ? null : latest.iterator().next().e("scores", Map.class);
        if (latest.isEmpty()) {
            contest.set(map("gameId", gameId, "timeStamp", d.f.d.n.now()));
        }
        if (scores == null) {
            scores = new HashMap<>();
        }
        Map<String, Object> mine = (Map<String, Object>) scores.get(uid);
        long best = mine == null ? score : Math.max(number(mine.get("score")), score);
        Object name = collection("users").j(uid).a().getResult().get("name");
        scores.put(uid, map("name", name == null ? "" : name, "score", best));
        contest.update(map("scores", scores));
        return map("status", "success", "data", map("best", best));
    }

    private static CollectionReference collection(String name) {
        return FirebaseFirestore.b().a(name);
    }

    private static long coinsOf(String uid) throws j {
        h_2 user = collection("users").j(uid).a().getResult();
        if (!user.a()) {
            throw new j(j.Code.NOT_FOUND, "No user document for " + uid);
        }
        Long coins = user.e("availableCoins", Long.class);
        return coins == null ? 0 : coins;
    }

    private static void addCoins(String uid, long coins, String type) throws j {
        collection("users").j(uid).update(map("availableCoins", coinsOf(uid) + coins));
        transaction(uid, coins, type);
    }

    private static void transaction(String uid, long coins, String type) {
        collection("coinsTransactions").add(map("userId", uid, "coins", coins, "timeStamp", d.f.d.n.now(), "type", type));
    }

    private static long number(Object value) throws j {
        try {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            throw new j(j.Code.INVALID_ARGUMENT, "Not a whole number: " + value);
        }
    }

    private static HashMap<String, Object> map(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int p = 0; p < keysAndValues.length; p += 2) {
            map.put((String) keysAndValues[p], keysAndValues[p + 1]);
        }
        return map;
    }
}
