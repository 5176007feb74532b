/*
 * Gives its fragments a SupportFragmentManager backed by the platform fragment manager.
 */
package embedded.support.library.fragment;

import android.app.Activity;

/**
 * An activity whose fragments are managed through a SupportFragmentManager.
 */
public class SupportActivity extends Activity {
    public SupportFragmentManager getSupportFragmentManager() {
        // Each call returns a new wrapper, but all of them share the activity's one platform
        // manager, where the state lives.
        return new SupportFragmentManager(getFragmentManager());
    }
}
