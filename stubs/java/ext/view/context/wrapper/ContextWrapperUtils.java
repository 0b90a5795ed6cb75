// Stand-in for the context-wrapping helper BaseActivity.attachBaseContext calls (not served): wraps
// the base context and hands it back unchanged in behaviour.
package ext.view.context.wrapper;

import android.content.Context;
import android.content.ContextWrapper;

public class ContextWrapperUtils {
    public static Context wrap(Context base) {
        return new ContextWrapper(base);
    }
}
