/*
 * The base class of the SDK's fragments; it adds nothing to the platform Fragment.
 */
package embedded.support.library.fragment;

import android.app.Fragment;

public class SupportFragment extends Fragment {
}
