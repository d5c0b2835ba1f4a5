// Stand-in for Cloud Functions' HttpsCallableResult (not served by any registry here): the data a callable answered.
package com.google.firebase.functions;

public class HttpsCallableResult {
    private final Object data;

    public HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object a() {
        return data;
    }

    public Object getData() {
        return data;
    }
}
