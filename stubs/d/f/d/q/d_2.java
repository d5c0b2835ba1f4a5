// Stand-in for Firebase Auth's AuthResult (not served by any registry here): the user a sign-in made current.
package d.f.d.q;

public class d_2 {
    private final q user;

    public d_2(q user) {
        this.user = user;
    }

    public q y0() {
        return user;
    }
}
