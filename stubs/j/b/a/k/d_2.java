// Stand-in for the FloatWindow library (obfuscated as j.b.a.*): the listener a floating window
// reports the touch position to, in screen pixels (see j.b.a.g_2).
package j.b.a.k;

public interface d_2 {
    void a(int x, int y);
}
