/*
 * Builds its layout in code: an editable message, then the Share button, then a status line. The
 * message starts as whatever name initKeyAndSecret stored. Share with an empty message writes a
 * prompt in the status line; otherwise it clears the status and passes the text to the system
 * chooser as a plain-text ACTION_SEND.
 */
package com.norratia.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import embedded.support.library.fragment.SupportFragment;

/**
 * A message, first the app's name, and a Share button that sends it through the share sheet.
 */
public class ShareFragment extends SupportFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText message = new EditText(getActivity());
        message.setText(Norratia.getApplicationName());
        final TextView status = new TextView(getActivity());
        Button share = new Button(getActivity());
        share.setText("Share");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Length counts characters, so a message of only spaces still passes.
                if (message.length() == 0) {
                    status.setText("Write a message to share.");
                    return;
                }
                // Clears an earlier prompt once there is something to send.
                status.setText("");
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, message.getText().toString());
                // The chooser asks each time which app should receive the text, and does not use a
                // saved default.
                startActivity(Intent.createChooser(send, "Share"));
            }
        });
        layout.addView(message);
        layout.addView(share);
        layout.addView(status);
        return layout;
    }
}
