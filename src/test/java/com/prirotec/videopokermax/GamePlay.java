package com.prirotec.videopokermax;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Plays the game the way a player does: from the launcher, by tapping the layouts' views. */
final class GamePlay {

	private GamePlay() {
	}

	/**
	 * The game server stand-in, with its own empty folder, around each test that opens the game;
	 * the player starts fresh to match: no hands won, no timer, no special, nothing pending.
	 */
	static final class Server extends ExternalResource {
		final TemporaryFolder folder = new TemporaryFolder();
		private GameServer server;

		@Override
		protected void before() throws Throwable {
			Globals globals = Globals.getInstance();
			globals.setHandsWon(0);
			globals.setTimeMoney(0);
			globals.setDataSafety(false);
			globals.setPokerSpecial(PokerSpecial.NONE);
			folder.create();
			start();
		}

		void start() throws Exception {
			server = new GameServer(folder.getRoot(), 443, 21);
			server.start();
		}

		void stop() {
			server.stop();
		}

		@Override
		protected void after() {
			stop();
			folder.delete();
		}
	}

	/** Lets the main thread and the game's background tasks run until done holds. */
	static void settle(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("the game did not settle", done.getAsBoolean());
	}

	static void idleFor(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** The launcher activity, started through the manifest's launcher intent. */
	static MenuActivity launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
	}

	/** The launcher screen, with the Facebook question answered Yes or No. */
	static MenuActivity openMenu(boolean facebookYes) {
		MenuActivity menu = launch();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.postAnswerGroup) != null) {
				dialog.findViewById(facebookYes ? R.id.answerYes : R.id.answerNo).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	/** The lifecycle of the activity that next() started last. */
	static ActivityController<? extends Activity> started;

	/** The activity that from last started, created and resumed. */
	static <T extends Activity> T next(Activity from, Class<T> kind) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no " + kind.getSimpleName() + " was started", intent != null
			&& intent.getComponent().getClassName().equals(kind.getName()));
		ActivityController<T> controller = Robolectric.buildActivity(kind, intent).setup();
		started = controller;
		return controller.get();
	}

	/** The game as the menu's start button opens it, once its saved game has loaded. */
	static GameActivity openGame(boolean facebookYes) {
		MenuActivity menu = openMenu(facebookYes);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.cancel();
		}
		menu.findViewById(R.id.button1).performClick();
		GameActivity game = next(menu, GameActivity.class);
		settle(() -> !loading());
		return game;
	}

	static boolean loading() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/** The dialog on top, or null when none shows. */
	static Dialog topDialog() {
		Dialog top = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			top = dialog.isShowing() ? dialog : top;
		}
		return top;
	}

	static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tapInDialog(int id) {
		topDialog().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View withText(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (((TextView) view).getText().toString().equals(text)) {
				return view;
			}
		}
		return null;
	}

	static Menu optionsMenu(Activity screen) {
		Menu menu = new PopupMenu(screen, screen.getWindow().getDecorView()).getMenu();
		assertTrue(screen.onCreateOptionsMenu(menu));
		return menu;
	}

	static String text(Object screen, int id) {
		View view = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	/** Stacks the deck: the next cards drawn are these. */
	static void rig(GameActivity game, int... next) {
		PokerGame poker = field(game, "Poker");
		System.arraycopy(next, 0, poker.ShuffledCards, poker.DeckIndex, next.length);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
