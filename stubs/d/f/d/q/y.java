// Stand-in for Firebase Auth's PhoneAuthCredential (not served by any registry here): a verification id with its SMS code.
package d.f.d.q;

public class y {
    public final String verificationId;
    public final String smsCode;

    private y(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public static y v1(String verificationId, String smsCode) {
        return new y(verificationId, smsCode);
    }
}
