/*
 * Hosts a WebFragment in a window that lets touches outside it fall through to whatever is behind,
 * while still being told of them. The fragment goes into the layout's main view, which is given a
 * fixed id so the fragment can be added on first creation and found again on recreation. Back
 * presses and outside touches both call the fragment's handleClose before the activity goes away.
 * A global layout listener logs the height between the visible frame's bottom and the root view's
 * bottom.
 */
package com.norratia.android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;

import com.amazon.android.Kiwi;

import embedded.support.library.fragment.SupportActivity;

public class WebActivity extends SupportActivity {
    
    WebFragment webFragment;
    
    private void onCreateWebActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // FLAG_NOT_TOUCH_MODAL passes touches outside this window to windows behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH still reports them here as ACTION_OUTSIDE.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setContentView(Norratia.getResourceIdByName("layout", "z_norratia_activity_login"));
        // The id must be set before the fragment is added or looked up; a layout without a main
        // view throws here.
        findViewById(Norratia.getResourceIdByName("id", "main")).setId(12_321);
        
        //layout listener
        View layout = findViewById(android.R.id.content);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                View contentView = findViewById(android.R.id.content);

                contentView.getWindowVisibleDisplayFrame(r);       
                int screenHeight = contentView.getRootView().getHeight();        
                // Gap below the visible frame: a 1920 px root with the frame ending at 1200 logs
                // 720.
                int keypadHeight = screenHeight - r.bottom;        
                Norratia.Logger.debug("CONTENT HEIGHT: " + keypadHeight);
            }
        });
        
        // On recreation the restored fragment is taken back, so back and outside touches still close it.
        if (savedInstanceState==null) {
            webFragment = new WebFragment();
            webFragment.setArguments(getIntent().getExtras());
            
            getSupportFragmentManager()
            .beginTransaction()
            .add(12_321, webFragment)
            .commit();
        } else {
            // Returns null if no fragment sits in that container; the null checks in onBackPressed
            // and onTouchEvent cover that case.
            webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(12_321);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(!Kiwi.onActivityResult(this, requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onBackPressed() {
        if (webFragment != null) {
            // The fragment is told to close before the default back handling finishes the
            // activity.
            webFragment.handleClose();
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreateWebActivity(savedInstanceState);
        Kiwi.onCreate(this, true);
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        Dialog d = Kiwi.onCreateDialog(this, id);
        if(d != null)
            return d;
        return super.onCreateDialog(id, args);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog d = Kiwi.onCreateDialog(this, id);
        if(d != null)
            return d;
        return super.onCreateDialog(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Kiwi.onDestroy(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Kiwi.onPause(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Kiwi.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Kiwi.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Kiwi.onStop(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        boolean value = false;

        // A touch outside the window closes the fragment and the activity.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            if (webFragment != null) {
                webFragment.handleClose();
            }
            // An outside touch ends the activity whether or not a fragment is present.
            finish();

            value = true;
        } else {
            value = super.onTouchEvent(event);
        }

        return value;
    }
}
