package com.common.util;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

/**
 * Keeps the messaging token stored on the signed-in user's document.
 */
public class Utils {

    /**
     * Writes the token to users/{uid}; without a signed-in user there is nowhere to keep it.
     */
    public static void updateToken(String token) {
        String userId = FirebaseAuth.getInstance().a();
        if (userId == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("token", token);
        FirebaseFirestore.b().a("users").j(userId).update(data);
    }
}
