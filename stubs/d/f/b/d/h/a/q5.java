// Stand-in for Google Mobile Ads' RewardItem (obfuscated q5); not served by any registry here.
package d.f.b.d.h.a;

public interface q5 {
}
