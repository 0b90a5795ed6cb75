// Stand-in for Fast Android Networking's DownloadListener (not served): b = the file is complete,
// a = the failure; both called on the main thread.
package d.b.e;

import com.androidnetworking.error.ANError;

public interface d_2 {
    void b();

    void a(ANError error);
}
