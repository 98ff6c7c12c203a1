/*
 * Exercises the launcher menu: its buttons, the question shown at launch with the internet notice,
 * posting from the menu, the music toggle and the how-to screen. The answer sets Globals'
 * facebookFriendly flag, and posting depends on it: with Yes a feed dialog opens, and Post, Cancel
 * or a dismiss each end in a toast; with No nothing opens. No Server rule is used, since these
 * tests never open the game.
 */
package com.prirotec.videopokermax;

import static com.prirotec.videopokermax.GamePlay.next;
import static com.prirotec.videopokermax.GamePlay.openMenu;
import static com.prirotec.videopokermax.GamePlay.optionsMenu;
import static com.prirotec.videopokermax.GamePlay.tap;
import static com.prirotec.videopokermax.GamePlay.topDialog;
import static com.prirotec.videopokermax.GamePlay.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	/**
	 * Finds the button by its label rather than an id, then runs the main looper so any dialog or
	 * toast it posts is shown.
	 */
	private static void postToFacebook(Activity menu) {
		withText(menu.getWindow().getDecorView(), "Post to Facebook").performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherOpensTheMenuWithItsQuestionAndNotice() {
		MenuActivity menu = openMenu(false);
		for (int id : new int[] {R.id.music_button, R.id.button1, R.id.button2}) {
			assertNotNull(menu.findViewById(id));
		}
		// Shown dialogs are listed in show order: the question first, then the internet notice,
		// which stays showing after the question is answered.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		assertNotNull(shown.get(0).findViewById(R.id.answerYes));
		assertNotNull(withText(shown.get(1).getWindow().getDecorView(), menu.getString(R.string.internetnoticetxt)));
		assertTrue(shown.get(1).isShowing());
	}

	@Test
	public void answeringYesLetsTheFeedPostAndCancel() {
		MenuActivity menu = openMenu(true);
		assertTrue(Globals.getInstance().getFacebookFriendly());
		postToFacebook(menu);
		WebDialog feed = (WebDialog) topDialog();
		ArrayList<View> story = new ArrayList<View>();
		feed.getWindow().getDecorView().findViewsWithText(story, "Facebook Test Post.", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, story.size());
		withText(feed.getWindow().getDecorView(), "Post").performClick();
		// Post closes the feed and toasts the story id; Cancel and a plain dismiss below both
		// toast Publish cancelled.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Posted story, id: "));
		assertFalse(feed.isShowing());

		postToFacebook(menu);
		withText(topDialog().getWindow().getDecorView(), "Cancel").performClick();
		assertEquals("Publish cancelled", ShadowToast.getTextOfLatestToast());

		postToFacebook(menu);
		topDialog().dismiss();
		assertEquals("Publish cancelled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void answeringNoLeavesThePostSilent() {
		MenuActivity menu = openMenu(false);
		assertFalse(Globals.getInstance().getFacebookFriendly());
		// With No the post button opens nothing: the top dialog is the one from before the tap,
		// and no toast was ever shown.
		Dialog before = topDialog();
		postToFacebook(menu);
		assertEquals(before, topDialog());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void musicButtonFlipsTheMusicAndBack() {
		MenuActivity menu = openMenu(false);
		View music = menu.findViewById(R.id.music_button);
		// Each tap flips the music flag in Globals and swaps the button's background between
		// musicoff and musicon.
		tap(menu, R.id.music_button);
		assertFalse(Globals.getInstance().getMusic());
		assertEquals(R.drawable.musicoff, shadowOf(music.getBackground()).getCreatedFromResId());
		tap(menu, R.id.music_button);
		assertTrue(Globals.getInstance().getMusic());
		assertEquals(R.drawable.musicon, shadowOf(music.getBackground()).getCreatedFromResId());
	}

	@Test
	public void howToPlayShowsTheRules() {
		MenuActivity menu = openMenu(false);
		// button2 starts the how-to screen, whose layout holds the rules text and whose options
		// menu has the settings item.
		tap(menu, R.id.button2);
		HowToActivity howTo = next(menu, HowToActivity.class);
		assertNotNull(withText(howTo.getWindow().getDecorView(), howTo.getString(R.string.ht_handsscreen)));
		assertNotNull(optionsMenu(howTo).findItem(R.id.action_settings));
	}
}
