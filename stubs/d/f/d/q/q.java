// Stand-in for Firebase Auth's FirebaseUser (not served by any registry here): uid and phone number of a signed-in user.
package d.f.d.q;

public class q {
    private final String uid;
    private final String phoneNumber;

    public q(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
