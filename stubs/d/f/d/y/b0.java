// Stand-in for Cloud Firestore's Source (not served by any registry here): every source reads this process's store.
package d.f.d.y;

public enum b0 {
    DEFAULT, SERVER, CACHE
}
