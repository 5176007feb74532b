/*
 * A platform DialogFragment built in code from name and password fields, a message line and Sign
 * in and Cancel buttons. Sign in checks the name first and then the password, showing one prompt
 * at a time. With both fields filled it calls SessionState.signIn, refreshes every
 * VideoListFragment held by the dialog's fragment manager so profile lists load the new user's
 * videos, and dismisses. Cancel only dismisses.
 */
package com.norratia.android;

import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import embedded.support.library.account.SessionState;

/**
 * Asks for a name and password and signs in with them; the profile page then lists that user's
 * videos.
 */
public class SignInDialog extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be shown as a dialog; an embedded fragment has no dialog to give a
        // title.
        getDialog().setTitle("Sign in");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(getActivity());
        name.setHint("Name");
        final EditText password = new EditText(getActivity());
        password.setHint("Password");
        // The password variation masks the typed characters, and it needs the text class with it.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final TextView message = new TextView(getActivity());
        Button signIn = new Button(getActivity());
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only one prompt shows at a time, so an empty name hides whether the password is
                // also empty.
                if (name.length() == 0) {
                    message.setText("Enter your name.");
                } else if (password.length() == 0) {
                    message.setText("Enter your password.");
                } else {
                    // The sign-in comes before the refresh, so each list asks VideoService with
                    // the new user name.
                    SessionState.signIn(name.getText().toString(), password.getText().toString());
                    // Only fragments of the manager this dialog was added to are refreshed; lists
                    // held by another manager keep their old contents.
                    for (Fragment fragment : getFragmentManager().getFragments()) {
                        if (fragment instanceof VideoListFragment) {
                            ((VideoListFragment) fragment).refresh();
                        }
                    }
                    // Reached only after a sign-in call; a failed field check leaves the dialog
                    // open with its prompt.
                    dismiss();
                }
            }
        });
        Button cancel = new Button(getActivity());
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without signing in or refreshing any list.
                dismiss();
            }
        });
        layout.addView(name);
        layout.addView(password);
        layout.addView(message);
        layout.addView(signIn);
        layout.addView(cancel);
        return layout;
    }
}
