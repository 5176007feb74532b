/*
 * Hosts the Unity player inside a native activity. Each lifecycle callback runs the player step
 * first and then forwards to Kiwi, while input events are handed to the player. Creation builds a
 * full-screen, title-less window around a new UnityPlayer, which later callbacks reach through
 * mUnityPlayer. Kiwi gets the first chance at activity results and dialogs, and the framework is
 * the fallback.
 */
package com.unity3d.player;

import android.app.Dialog;
import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.amazon.android.Kiwi;

public class UnityPlayerNativeActivity extends NativeActivity
{
	/**
	 * Created during onCreate; the input, focus, configuration, pause, resume and destroy handlers
	 * all depend on it.
	 */
	protected UnityPlayer mUnityPlayer;

	private void onCreateUnityPlayerNativeActivity(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Passing null keeps NativeActivity from owning the window surface, which leaves rendering
		// to the player view set below.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);
		// The window goes full screen unless the player settings hold hide_status_bar as false,
		// and a missing key counts as true.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}

	/**
	 * The player quits before the framework's onDestroy runs.
	 */
	private void onDestroyUnityPlayerNativeActivity() {
		mUnityPlayer.quit();
		super.onDestroy();
	}

	/**
	 * The framework pauses first and then the player, and resume keeps the same order.
	 */
	private void onPauseUnityPlayerNativeActivity() {
		super.onPause();
		mUnityPlayer.pause();
	}

	private void onResumeUnityPlayerNativeActivity() {
		super.onResume();
		mUnityPlayer.resume();
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE events go straight to the player. Others take the normal dispatch path,
		// which can still reach onKeyDown or onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE) return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Kiwi returns true when it handled the result, and only otherwise does the framework see
		// it.
		if (!Kiwi.onActivityResult(this, requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	public void onCreate(Bundle savedInstanceState) {
		// The same long toast is queued twice before the player is built.
		Toast.makeText(this, "更多精彩游戏请访问当乐网：a.d.cn！", Toast.LENGTH_LONG).show();
		Toast.makeText(this, "更多精彩游戏请访问当乐网：a.d.cn！", Toast.LENGTH_LONG).show();
		onCreateUnityPlayerNativeActivity(savedInstanceState);
		Kiwi.onCreate(this, true);
	}

	public Dialog onCreateDialog(int id) {
		// A null from Kiwi means it has no dialog for this id, so the framework builds one.
		Dialog dialog = Kiwi.onCreateDialog(this, id);
		return dialog != null ? dialog : super.onCreateDialog(id);
	}

	public Dialog onCreateDialog(int id, Bundle args) {
		// Kiwi gets only the id, and args reach only the framework fallback.
		Dialog dialog = Kiwi.onCreateDialog(this, id);
		return dialog != null ? dialog : super.onCreateDialog(id, args);
	}

	/**
	 * The player and framework teardown finish before Kiwi's cleanup.
	 */
	public void onDestroy() {
		onDestroyUnityPlayerNativeActivity();
		Kiwi.onDestroy(this);
	}

	/**
	 * The injectEvent result tells the framework whether the player consumed the event, and the
	 * key and touch handlers below work the same way.
	 */
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	public void onPause() {
		onPauseUnityPlayerNativeActivity();
		Kiwi.onPause(this);
	}

	public void onResume() {
		onResumeUnityPlayerNativeActivity();
		Kiwi.onResume(this);
	}

	public void onStart() {
		super.onStart();
		Kiwi.onStart(this);
	}

	public void onStop() {
		super.onStop();
		Kiwi.onStop(this);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * The framework records focus first, then the player is told.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
}
