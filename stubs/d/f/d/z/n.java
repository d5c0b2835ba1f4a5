// Stand-in for Cloud Functions' HttpsCallOptions (not served by any registry here): nothing to set here.
package d.f.d.z;

public class n {
}
