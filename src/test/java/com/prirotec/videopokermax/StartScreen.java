package com.prirotec.videopokermax;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): Robolectric is the device. It starts the game server stand-in, gives the
 * device a Google account, launches the launcher activity, taps the views named in -Dtap (ids,
 * comma-separated, in the top dialog or else the screen; back presses the back key) and writes what the screen shows to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

	@Test
	public void start() throws Exception {
		GameServer server = new GameServer(new File("target/gameserver"), 443, 21);
		server.start();
		try {
			AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
			shadowOf(accounts).addAccount(new Account("player@example.com", "com.google"));
			Activity screen = settle(GamePlay.launch());
			for (String tap : System.getProperty("tap", "").split(",")) {
				if (!tap.isEmpty()) {
					int id = screen.getResources().getIdentifier(tap, "id", screen.getPackageName());
					Dialog dialog = GamePlay.topDialog();
					View view = dialog != null && id != 0 ? dialog.findViewById(id) : null;
					if (tap.equals("back")) {
						if (dialog != null) {
							dialog.onBackPressed();
						} else {
							screen.onBackPressed();
						}
					} else {
						(view != null ? view : screen.findViewById(id)).performClick();
					}
					screen = settle(screen);
				}
			}
			System.out.println("Screen written to " + write(screen).getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/** Lets the device run until the saved game has come back, and returns the front activity. */
	private static Activity settle(Activity screen) throws Exception {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		Intent next = shadowOf(screen).getNextStartedActivity();
		if (next == null) {
			return screen;
		}
		Class<? extends Activity> kind = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return settle(Robolectric.buildActivity(kind, next).setup().get());
	}

	private static File write(Activity screen) throws Exception {
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			View window = dialog.getWindow().getDecorView();
			if (dialog.isShowing() && window.getWidth() > 0) {
				canvas.save();
				canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
				window.draw(canvas);
				canvas.restore();
			}
		}
		File file = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
