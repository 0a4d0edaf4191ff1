// Stand-in for the FloatWindow library (obfuscated as j.b.a.*, not served by any registry): the
// permission listener a floating window reports to; onSuccess when it may draw over other apps,
// a() when it may not.
package j.b.a.k;

public interface b {
    void onSuccess();

    void a();
}
