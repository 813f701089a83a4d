/*
 * Exercises the Power Plant upgrades, the gigawatt store, the Broken Challenge purchase and the
 * return of upgrades and balance after the local prefs are wiped. Upgrade levels, store prices and
 * billing answers live in static state, so freshProcess resets them as a new process would find
 * them. Upgrade buys are confirmed through native AlertDialogs found with ShadowAlertDialog. Saved
 * values are read back from the welder_gigawatts.xml shared preferences. The store test runs a
 * local SKU server for prices and queues billing answers before each buy.
 */
package com.zalsano.welder;

import static com.zalsano.welder.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.android.vending.billing.MarketBillingService;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sun.net.httpserver.HttpServer;
import com.zalsano.welder.popup.AlertPopupGeneric;
import com.zalsano.welder.popup.Popup;
import com.zalsano.welder.screen.PanelPowerplant;
import com.zalsano.welder.screen.PanelStorefront;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Power Plant, upgrades, the gigawatt store, Broken Challenge, the Parse sync; purchase gates. */
@RunWith(RobolectricTestRunner.class)
public class GigawattTest {
	/**
	 * The upgrade used throughout. The first level takes the full starting 1000 gigawatts, the
	 * second another 1000, and level 2 is the highest it goes.
	 */
	private static final GigawattUpgrade WORD = GigawattUpgrade.MAX_WORD_LENGTH;

	/**
	 * Runs both before and after each test, so static state can neither leak into a test nor out
	 * of one.
	 */
	@Before
	@After
	public void freshProcess() {
		for (GigawattUpgrade u : GigawattUpgrade.staticValues) u.setLevel(0);
		for (GigawattSKU s : GigawattSKU.storefrontSkus) s.setPriceString(null);
		// Queues a canceled answer, so the next billing request ends canceled unless a test queues
		// another.
		MarketBillingService.answerNext(MarketBillingService.CANCELED, "");
		BillingHelper.latestPurchase = null;
		BillingHelper.setService(null);
	}

	private static SharedPreferences gwPrefs(GameDriver game) {
		// Mode 0 is Context.MODE_PRIVATE.
		return game.activity.getSharedPreferences("welder_gigawatts.xml", 0);
	}

	private static GameDriver openPowerPlant() {
		GameDriver game = GameDriver.startAtHome();
		game.tap("gigawatt");
		game.waitFor(() -> topPanel() instanceof PanelPowerplant, 5);
		game.run(1);
		return game;
	}

	/** Taps an upgrade in the Power Plant and answers its native confirm dialog with yes. */
	private static void buyUpgrade(GameDriver game, GigawattUpgrade u) {
		// Cleared first so that the dialog fetched next is the one this tap opened.
		ShadowAlertDialog.reset();
		game.tap(u.name());
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.run(1);
	}

	private static String latestAlert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no dialog was shown since the last reset; otherwise the message of the latest
		// one.
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	/**
	 * Unlike GameDriver.find, this skips no hidden actors and returns every match, so the store's
	 * buy buttons can be counted.
	 */
	private static List<Actor> all(Group g, String name, List<Actor> out) {
		for (Actor a : g.getActors()) {
			if (name.equals(a.name)) out.add(a);
			if (a instanceof Group) all((Group) a, name, out);
		}
		return out;
	}

	@Test
	public void homeGigawattOpensPowerPlant() {
		GameDriver game = openPowerPlant();
		assertTrue(topPanel() instanceof PanelPowerplant);
		for (GigawattUpgrade u : GigawattUpgrade.staticValues) assertTrue(game.find(u.name()) != null);
		game.tap("done");
		// Waits up to five seconds for no PanelPowerplant to remain in the window manager.
		game.waitFor(() -> Welder.windowMgr.findActorByClass(PanelPowerplant.class) == null, 5);
	}

	@Test
	public void upgradeLowersBalanceRaisesLevelAndIsRefusedWhenUnaffordable() {
		GameDriver game = openPowerPlant();
		assertEquals(1000, gigawatts());
		buyUpgrade(game, WORD);
		assertEquals(0, gigawatts());
		assertEquals(1, WORD.getLevel());
		// The new level and the balance are both written to the prefs at once.
		assertEquals(1, gwPrefs(game).getInt("upgrade_level_8ltr", -1));
		assertEquals(0, gwPrefs(game).getInt("gigawatts", -1));

		buyUpgrade(game, WORD);
		// With nothing left, the second buy brings up the tutorial_noGW_27 native alert and
		// changes neither the balance nor the level.
		assertEquals(Welder.strings.get("tutorial_noGW_27"), latestAlert());
		assertEquals(0, gigawatts());
		assertEquals(1, WORD.getLevel());
	}

	@Test
	public void purchaseGatesStopAtMaxLevelAndNeedTheFullBrokenPrice() {
		GameDriver game = openPowerPlant();
		Welder.gigawattMgr.setNumGigawatts(2000);
		buyUpgrade(game, WORD);
		buyUpgrade(game, WORD);
		assertEquals(2, WORD.getLevel());
		assertEquals(0, gigawatts());
		assertEquals(4f, WORD.getMultiplier(), 0);
		assertEquals(100, Welder.gigawattMgr.calcMaxWordPayoff());

		Welder.gigawattMgr.setNumGigawatts(5000);
		ShadowAlertDialog.reset();
		game.tap(WORD.name());
		// At level 2 the tap opens no confirm at all, even with 5000 gigawatts, and nothing
		// changes.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, WORD.getLevel());
		assertEquals(5000, gigawatts());

		game.tap("done");
		game.run(1);
		Welder.stats.unlockGameMode(GameType.BROKEN);
		// One gigawatt short of the Broken Challenge price, which the 299 checked below pins at
		// 300. The same refusal alert appears and the mode stays unbought.
		Welder.gigawattMgr.setNumGigawatts(GigawattManager.GIGAWATT_COST_BROKEN_CHALLENGE - 1);
		game.tap("bonus");
		game.run(1);
		game.tap("broken");
		game.tap("ok");
		assertEquals(Welder.strings.get("tutorial_noGW_27"), latestAlert());
		assertFalse(Welder.gigawattMgr.isBrokenModePurchased());
		assertEquals(299, gigawatts());
	}

	@Test
	public void storeShowsServerPricesAndBuyAnswersUnpaid() throws Exception {
		HttpServer server = skuserver.SkuServer.start();
		try {
			GameDriver game = openPowerPlant();
			Robolectric.setupService(BillingService.class);
			game.tap("get-gigawatts");
			// Polls up to 200 times, sleeping 50 ms so the server and the price fetch get real
			// time, until five buy buttons exist.
			for (int i = 0; i < 200 && all(game.stage().getRoot(), "buy", new ArrayList<>()).size() < 5; i++) {
				Thread.sleep(50);
				game.run(0.1f);
			}
			assertTrue(topPanel() instanceof PanelStorefront);
			assertEquals("$0.99", GigawattSKU.RECHARGE_250.getPriceString());
			assertEquals("$49.99", GigawattSKU.RECHARGE_50000.getPriceString());

			Actor buy = all(game.stage().getRoot(), "buy", new ArrayList<>()).get(0);
			game.tap(buy);
			// The first buy button sends the 250-gigawatt SKU. The canceled answer queued by
			// freshProcess leaves the balance at 1000.
			assertEquals("com.zalsano.welder.gigawatts_250_sku", BillingHelper.latestPurchase.productId);
			assertEquals(Consts.PurchaseState.CANCELED, BillingHelper.latestPurchase.purchaseState);
			assertEquals(1000, gigawatts());

			BillingHelper.latestPurchase = null;
			// Even a purchased answer with this signature string ends canceled: no gigawatts are
			// added and the store stays on top.
			MarketBillingService.answerNext(MarketBillingService.PURCHASED, "Zm9yZ2VkIHNpZ25hdHVyZQ==");
			game.tap(buy);
			assertEquals(Consts.PurchaseState.CANCELED, BillingHelper.latestPurchase.purchaseState);
			assertEquals(1000, gigawatts());
			assertTrue(topPanel() instanceof PanelStorefront);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void brokenChallengeLockedThenBoughtThenPlayable() {
		GameDriver game = GameDriver.startAtHome();
		game.tap("bonus");
		game.run(1);
		game.tap("broken");
		Popup alert = (Popup) topPopup();
		// While the mode is locked, the tap brings the generic locked alert, recognized by its
		// pref key, and costs nothing.
		assertEquals(Popup.buildGenericPrefKey(AlertPopupGeneric.class, "menu_brokenlocked"), alert.getPrefKey());
		game.tap("ok");
		assertEquals(1000, gigawatts());

		Welder.stats.unlockGameMode(GameType.BROKEN);
		game.tap("broken");
		game.tap("ok");
		// Once unlocked, the purchase takes 300 of the 1000 and is saved to the prefs.
		assertEquals(700, gigawatts());
		assertTrue(Welder.gigawattMgr.isBrokenModePurchased());
		assertTrue(gwPrefs(game).getBoolean("hasPurchasedBrokenMode", false));

		open(game, "broken");
		assertEquals(GameType.BROKEN, GameSystems.gametype);
	}

	@Test
	public void upgradesAndGigawattsComeBackFromParseAfterLocalDataIsLost() {
		GameDriver game = openPowerPlant();
		game.run(1);
		buyUpgrade(game, WORD);
		game.run(1);
		// Destroys the activity, wipes the gigawatt prefs and resets static state, so nothing
		// local is left to give the level or balance back.
		game.controller.pause().stop().destroy();
		gwPrefs(game).edit().clear().commit();
		freshProcess();

		GameDriver again = GameDriver.startAtHome();
		// The extra second of frames gives the restore time to finish. The checks below show it
		// has also written the level and balance back to the prefs.
		again.run(1);
		assertEquals(1, WORD.getLevel());
		assertEquals(0, gigawatts());
		assertEquals(1, gwPrefs(again).getInt("upgrade_level_8ltr", -1));
		assertEquals(0, gwPrefs(again).getInt("gigawatts", -1));
	}
}
