// Stand-in for an R8-merged bag of Play services static helpers (obfuscated h_2; not React Native); not served.
package com.facebook.react;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import d.f.b.d.h.a.v5;

public final class h_2 {

    private h_2() {
    }

    // checkNotNull
    public static <T> T l(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    // checkNotEmpty
    public static String j(String value, Object message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    // checkArgument
    public static void f(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    // Writes the parcelled object into the intent as a byte[] extra.
    public static void d1(Parcelable object, Intent intent, String name) {
        Parcel parcel = Parcel.obtain();
        object.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        intent.putExtra(name, bytes);
    }

    // The rewarded video ad of this context.
    public static v5 i0(Context context) {
        return new v5(context);
    }
}
