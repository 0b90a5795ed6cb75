// Stand-in for Fast Android Networking's AndroidNetworking entry point (not served) as
// TranslationRepository and SplashActivity call it: a = cancel by tag, e = GET, c = download to a
// file, b = cancel all, d = force-cancel all. Needs no initialisation.
package d.b;

public class a {
    public static void a(Object tag) {
        d.b.b.a.cancel(tag, false);
    }

    public static d.b.b.a.k e(String url) {
        return new d.b.b.a.k(url);
    }

    public static d.b.b.a.j c(String url, String dirPath, String fileName) {
        return new d.b.b.a.j(url, dirPath, fileName);
    }

    public static void b() {
        d.b.b.a.cancel(null, true);
    }

    public static void d() {
        d.b.b.a.cancel(null, true);
    }
}
