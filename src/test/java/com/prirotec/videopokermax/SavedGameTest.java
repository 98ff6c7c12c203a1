/*
 * Tests how the game loads and saves the player's fields against a local GameServer whose files
 * live in the Server rule's temporary folder. The save is a text file named after the device's
 * only account, holding nine space-separated numbers; tests write it before opening the game or
 * poll it after a pause. When the server or network cannot be reached a no-connection dialog
 * closes the game, and the stored file keeps its contents. A rigged full house with Yes answered
 * uploads a JPEG snapshot that the feed dialog then names.
 */
package com.prirotec.videopokermax;

import static com.prirotec.videopokermax.GamePlay.idleFor;
import static com.prirotec.videopokermax.GamePlay.openGame;
import static com.prirotec.videopokermax.GamePlay.openMenu;
import static com.prirotec.videopokermax.GamePlay.rig;
import static com.prirotec.videopokermax.GamePlay.settle;
import static com.prirotec.videopokermax.GamePlay.tap;
import static com.prirotec.videopokermax.GamePlay.tapInDialog;
import static com.prirotec.videopokermax.GamePlay.text;
import static com.prirotec.videopokermax.GamePlay.topDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;

import com.facebook.widget.WebDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The saved game and the shared snapshots, against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedGameTest {

	@Rule
	public final GamePlay.Server server = new GamePlay.Server();

	/**
	 * The same folder the rule hands to GameServer, so files written here are the ones the server
	 * reads.
	 */
	private final TemporaryFolder folder = server.folder;
	private final Globals globals = Globals.getInstance();

	@Before
	public void addAccount() {
		// One account is added before each test; the save file path below is built from its name.
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		shadowOf(accounts).addAccount(new Account("player@example.com", "com.google"));
	}

	private File saved() {
		return new File(folder.getRoot(), "vpmpayload/player@example.comdata");
	}

	private String savedFields() {
		try {
			return Files.readString(saved().toPath());
		} catch (IOException e) {
			// Null while no save exists yet, which lets settle poll until one appears.
			return null;
		}
	}

	private String[] uploads() {
		return new File(folder.getRoot(), "vpmpictures").list();
	}

	@Test
	public void aStoredGameLoadsOntoTheScreen() throws Exception {
		// Field order as the checks read it: MaxBucks 20 first, money 300 second, hands played 5
		// fourth, level 2 eighth and hands won 12 ninth.
		Files.writeString(saved().toPath(), "20 300 0 5 0 0 0 2 12");
		GameActivity game = openGame(false);
		assertEquals(300, globals.getMoney());
		assertEquals(20, globals.getMaxBucks());
		assertEquals(game.getString(R.string.pl2), text(game, R.id.playerLevelView));
		tap(game, R.id.statsButton);
		assertEquals("Current Level: 2", text(topDialog(), R.id.playerlevelTxt));
		assertEquals("Hands won overall: 12", text(topDialog(), R.id.handswonTxt));
		assertEquals("Hands played overall: 5", text(topDialog(), R.id.handsplayedTxt));
	}

	@Test
	public void anUnknownAccountStartsANewGame() {
		// Globals starts with other values so the test shows a new game sets 150 coins, 10
		// MaxBucks and level 1.
		globals.setMoney(5);
		globals.setMaxBucks(0);
		globals.setPlayerLevel(7);
		GameActivity game = openGame(false);
		assertEquals(150, globals.getMoney());
		assertEquals(10, globals.getMaxBucks());
		assertEquals(game.getString(R.string.pl1), text(game, R.id.playerLevelView));
	}

	@Test
	public void aSavedGameThatCannotBeReadIsNeitherResetNorSavedOver() throws Exception {
		Files.writeString(saved().toPath(), "20 300 0 5 0 0 0 2 12");
		globals.setMoney(5);
		// With the server stopped the load fails, money stays 5 and the no-connection dialog
		// shows; the server restarts before the cancel so any save could reach it.
		server.stop();
		GameActivity game = openGame(false);
		assertEquals(5, globals.getMoney());
		assertNotNull(topDialog().findViewById(R.id.noconntxt));
		server.start();
		topDialog().cancel();
		settle(game::isFinishing);
		// Pause and destroy may queue a save; a task queued after it on the serial executor runs
		// only once earlier tasks there have run, and the file must still hold the original
		// fields.
		GamePlay.started.pause().destroy();
		CountDownLatch saved = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(saved::countDown);
		assertTrue(saved.await(10, TimeUnit.SECONDS));
		assertEquals("20 300 0 5 0 0 0 2 12", savedFields());
	}

	@Test
	public void withNoNetworkTheNoConnectionDialogClosesTheGame() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network: opening the game shows the no-connection dialog, and cancelling it
		// finishes the game.
		shadowOf(network).setActiveNetworkInfo(null);
		MenuActivity menu = openMenu(false);
		tap(menu, R.id.button1);
		GameActivity game = GamePlay.next(menu, GameActivity.class);
		settle(() -> topDialog() != null && topDialog().findViewById(R.id.noconntxt) != null);
		topDialog().cancel();
		settle(game::isFinishing);
	}

	@Test
	public void pausingAfterAHandSavesWhatALaterLoadGivesBack() throws Exception {
		GameActivity game = openGame(false);
		tap(game, R.id.dealButton);
		tap(game, R.id.dealButton);
		// The expected save line: MaxBucks, money, a 0, one hand played, three 0s, then level and
		// hands won.
		String fields = globals.getMaxBucks() + " " + globals.getMoney() + " 0 1 0 0 0 "
			+ globals.getPlayerLevel() + " " + globals.getHandsWon();
		// The pause saves in the background, so the test polls the file until it matches.
		GamePlay.started.pause();
		settle(() -> fields.equals(savedFields()));

		int money = globals.getMoney();
		// Zeroing money before reopening shows that the restored value comes from the save.
		globals.setMoney(0);
		openGame(false);
		assertEquals(money, globals.getMoney());
	}

	/** Plays a full house, with the Facebook answer Yes, and answers the post_to_fb question. */
	private void winBig(boolean postIt) {
		GameActivity game = openGame(true);
		tap(game, R.id.dealButton);
		// Nothing is held, so the draw gives these five, which PokerGameTest judges a full house;
		// three idle seconds pass before the dialog on top is answered.
		rig(game, 3, 16, 29, 7, 20);
		tap(game, R.id.dealButton);
		idleFor(Duration.ofSeconds(3));
		tapInDialog(postIt ? R.id.answerYes : R.id.answerNo);
	}

	@Test
	public void yesUploadsASnapshotAndOpensTheFeedWithIt() throws Exception {
		winBig(true);
		settle(() -> topDialog() instanceof WebDialog);
		// Exactly one file lands in the pictures folder, and it starts with 0xFF 0xD8, the JPEG
		// start marker.
		assertEquals(1, uploads().length);
		byte[] jpeg = Files.readAllBytes(new File(folder.getRoot(), "vpmpictures/" + uploads()[0]).toPath());
		assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xd8}, Arrays.copyOf(jpeg, 2));
		ArrayList<View> picture = new ArrayList<View>();
		// The feed dialog's text includes the uploaded file's name under the server's pictures
		// path.
		topDialog().getWindow().getDecorView().findViewsWithText(picture,
			"www.game-server.example/vpmpictures/" + uploads()[0], View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, picture.size());
	}

	@Test
	public void noUploadsNothing() {
		// Answering No uploads nothing and leaves no dialog showing.
		winBig(false);
		idleFor(Duration.ofSeconds(1));
		assertEquals(0, uploads().length);
		assertEquals(null, topDialog());
	}
}
