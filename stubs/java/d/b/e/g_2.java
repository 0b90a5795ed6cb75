// Stand-in for Fast Android Networking's JSONObjectRequestListener (not served): b = the reply,
// a = the failure; both called on the main thread.
package d.b.e;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface g_2 {
    void b(JSONObject response);

    void a(ANError error);
}
