/*
 * Builds the level-start briefing: the level number, levels left, goal text, a row per swap type
 * with its allotment, an OK button and, outside the broken game type, a clickable tip line. Swap
 * rows start hidden with Delays 0.5 s apart; when a row's Delay completes, completed shows it,
 * plays a clink and gives each particle in it a further 0.5 s Delay. A particle's completion makes
 * it evaporate and, once per panel, rewrites a swap count to the player's remaining normal swaps
 * when bonus swaps are pending. Retracting the panel tells the game state manager the stage is
 * ready.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Assets;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.GameType;
import com.zalsano.welder.SwapType;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.LabelType;
import com.zalsano.welder.ui.Particle;
import com.zalsano.welder.ui.SharedUI;

public class PanelLevelStart extends Panel implements OnActionCompleted
{
	private static final int PARTICLE_WIDTH = 48;
	private static final String LABEL_TIPS_ACTOR_NAME = "tips";
	/**
	 * Static, so the tip position carries over between panel instances; because showNextTip
	 * increments before reading, the first tip shown is number 2.
	 */
	private static int tipIndex = 1;
	/**
	 * Set once the swap count has been rewritten, so later particles neither repeat the rewrite
	 * nor replay its sound.
	 */
	private boolean updatedSwaps;
	
	@Override
	public void setupTable(Table table)
	{
		String headerText = String.format("%s %d", Welder.strings.get("LEVEL"), GameSystems.levelMgr.getStageNumber());
		Label lblTitle = SharedUI.createLabel(Welder.strings.get("tutorial_nextlevel_64"), LabelType.MEDIUM);
		Label lblLevels = createLevelsLabel();
		Label lblGoal = createGoalLabel();
		lblGoal.setWrap(true);
		// 1 = center
		lblGoal.setAlignment(1);
		Label lblSwaps = SharedUI.createLabel(Welder.strings.get("tutorial_nextlevel_26"), LabelType.LARGE);
		Table swapTable = createSwapTable();
		TextButton btnTips = createTipsButton();
		
		addPanelHeader(headerText);
		
		table.defaults().padBottom(10);
		table.row().padBottom(0);
		table.add(lblTitle);
		table.row();
		table.add(lblLevels);
		table.row().fillX().padLeft(40).padRight(40);
		table.add(lblGoal);
		table.row();
		table.add(lblSwaps);
		table.row();
		table.add(swapTable);
		table.row().expand();
		table.add(SharedUI.createOKButton());
		
		// The tips row and its first tip are added only outside the broken game type; showNextTip
		// finds the button by name, so it must be added first.
		if (GameSystems.gametype != GameType.BROKEN)
		{
			table.row().fillX().height(200);
			table.add(btnTips).padLeft(12).padRight(12);
			showNextTip();
		}
	}
	
	/**
	 * More than one level left shows "N levels"; one or zero shows the last-level text.
	 */
	private Label createLevelsLabel()
	{
		int numLevelsLeft = GameSystems.levelMgr.getNumLevelsRemaining();
		String levelText;
		
		if (numLevelsLeft > 1)
		{
			levelText = String.format("%d %s", numLevelsLeft, Welder.strings.get("menu_levels"));
		}
		else
		{
			levelText = Welder.strings.get("lastlevel");
		}
		return SharedUI.createLabel(levelText, LabelType.MEDIUM_RED);
	}
	
	/**
	 * The broken game type uses goal texts without a quota, while the others format the stage
	 * quota into theirs; the second text of each pair is used when one or no levels remain.
	 */
	private Label createGoalLabel()
	{
		String labelText;
		int numLevelsLeft = GameSystems.levelMgr.getNumLevelsRemaining();
		if (GameSystems.gametype == GameType.BROKEN)
		{
			if (numLevelsLeft > 1)
			{
				labelText = Welder.strings.get("menu_brokennextlevel");
			}
			else
			{
				labelText = Welder.strings.get("menu_brokencomplete");
			}			
		}
		else
		{
			int stageQuota = GameSystems.levelMgr.getStageQuota();
			if (numLevelsLeft > 1)
			{
				labelText = Welder.strings.get("menu_wordsnextlevel", stageQuota);
			}
			else
			{
				labelText = Welder.strings.get("menu_wordscomplete", stageQuota);
			}
		}
		
		return SharedUI.createLabel(labelText, LabelType.MEDIUM);
	}

	private Table createSwapRowTable(SwapType swap)
	{
		String swapsText = Welder.strings.get("tutorial_nextlevel_37");
		String swapName = Welder.strings.get(swap.toString());
		int numSwaps = GameSystems.levelMgr.getSwapAllotment(swap);
		if (GameSystems.gametype == GameType.NORMAL && swap == SwapType.NORMAL)
		{
			// Add any bonus swaps available.
			numSwaps += Welder.gigawattMgr.getNumBonusStartSwaps();
		}
		if (swapName.length() > 0)
		{
			swapsText = swapName + " " + swapsText;
		}
		
		Label lblCount = SharedUI.createLabel(String.format("%d", numSwaps), LabelType.MEDIUM_RED, "swaps");
		// 16 = right, 8 = left
		lblCount.setAlignment(16);
		Label lblAlloted = SharedUI.createLabel(swapsText, LabelType.MEDIUM);
		
		Table table = new Table();
		table.row();
		// The count cell is fixed at PARTICLE_WIDTH so that the particle, added with a negative
		// left padding of the same width, sits exactly over the count.
		table.add(lblCount).align(16).width(PARTICLE_WIDTH);
		
		// A pending bonus award texture wins over the new-swap flourish when both apply; the
		// particle starts hidden and is only revealed through startTableParticles.
		boolean hasBonusSwaps = swap == SwapType.NORMAL && GameSystems.player.getPendingBonusSwaps() > 0;
		boolean shouldFlourish = GameSystems.gametype.swapDebutsThisLevel(swap);
		boolean spawnParticle = hasBonusSwaps || shouldFlourish;
		if (spawnParticle)
		{
			String texName = null;
			if (hasBonusSwaps)
			{
				texName = String.format("%s%d", "bonus-swap-award-", GameSystems.player.getPendingBonusSwaps());
			}
			else if (shouldFlourish)
			{
				texName = "bonus-new-swap-type-flourish";
			}
			Particle p = Particle.createInstance(Assets.getUIAtlas(), texName);
			p.visible = false;
			table.add(p).width(PARTICLE_WIDTH).height(PARTICLE_WIDTH).padLeft(-PARTICLE_WIDTH);
		}
		
		table.add(lblAlloted).align(8).padLeft(12).expandX().height(48);
		table.pack();
		return table;
	}
	
	/**
	 * Every entry of SwapType.staticValues gets a row and a Delay, with no check on whether the
	 * swap is enabled; four types give Delays of 0.5, 1.0, 1.5 and 2.0 seconds.
	 */
	private Table createSwapTable()
	{
		Table table = new Table();
		float showDelay = 0.5f;

		for (SwapType swap : SwapType.staticValues)
		{
			Table rowTable = createSwapRowTable(swap);
			rowTable.visible = false;
			pendingActions.add(new PendingAction(rowTable, Delay.$(showDelay)));
			
			table.row().fillX().padBottom(6);
			table.add(rowTable);
			
			showDelay += 0.5f;
		}
		
		table.pack();
		return table;
	}
	
	/**
	 * No background drawables and zero padding, drawn in the small label font and colour, so the
	 * button reads as wrapped text while clicks still reach this panel's click.
	 */
	private TextButton createTipsButton()
	{
		Label.LabelStyle lblStyle = skin.getStyle(LabelType.SMALL.name, Label.LabelStyle.class);
		TextButton.TextButtonStyle btnStyle = new TextButton.TextButtonStyle(null, null, null,
				0.0f, 0.0f, 0.0f, 0.0f,
				lblStyle.font, lblStyle.fontColor,
				null, null);
		TextButton tipsButton = new TextButton("", btnStyle, LABEL_TIPS_ACTOR_NAME);
		tipsButton.setClickListener(this);
		tipsButton.getLabel().setWrap(true);
		return tipsButton;
	}
	
	/**
	 * The index wraps to 1 once it reaches getNumTips, so tips 1 to getNumTips minus 1 are cycled;
	 * with 5 tips and index 4, the increment gives 5, which wraps to 1. Nothing happens when the
	 * button is absent, as in broken games where it is never added.
	 */
	private void showNextTip()
	{
		TextButton btnTips = (TextButton) getTable().findActor(LABEL_TIPS_ACTOR_NAME);
		if (btnTips != null)
		{
			++tipIndex;
			if (tipIndex >= Welder.strings.getNumTips())
			{
				tipIndex = 1;
			}
			String tipText = Welder.strings.getTip(tipIndex);
			String finalText = Welder.strings.get("menu_tipannounce", tipText);
			btnTips.setText(finalText);
		}
	}

	@Override
	public void click(Actor actor, float x, float y)
	{
		// The base class handles its own clicks first; a click on the tips button then shows the
		// next tip.
		super.click(actor, x, y);
		if (actor.name == LABEL_TIPS_ACTOR_NAME)
		{
			showNextTip();
		}
	}

	@Override
	public void completed(Action action)
	{
		if (action instanceof Delay)
		{
			Actor target = action.getTarget();
			target.visible = true;
			// Rows appear first and only then start their particles' Delays, so each particle
			// waits another 0.5 s after its row is shown.
			if (target instanceof Table)
			{
				Table table = (Table) target;
				startTableParticles(table);
				Welder.soundMgr.playSoundEffect(GameSound.BONUS_SWAP_CLINK);
			}
			else if (target instanceof Particle)
			{
				Particle p = (Particle) target;
				p.visible = true;
				p.evaporate(0.0f);
				Actor swapsActor = getTable().findActor("swaps");
				// Every row names its count "swaps", so this rewrites whichever one findActor
				// returns first. updatedSwaps limits the rewrite and its sound to the first
				// particle that finishes; a new-swap flourish alone awards no bonus.
				if (swapsActor instanceof Label && !updatedSwaps && GameSystems.player.getPendingBonusSwaps() > 0)
				{
					Label swapLabel = (Label) swapsActor;
					swapLabel.setText(String.format("%d", GameSystems.player.getSwapsRemaining(SwapType.NORMAL)));
					Welder.soundMgr.playSoundEffect(GameSound.EARN_SWAP_BONUS);
					updatedSwaps = true;
				}
			}
		}
	}

	/**
	 * Only direct children of the row are scanned; each particle gets its own Delay, whose
	 * completion comes back to completed.
	 */
	private void startTableParticles(Table table)
	{
		for (Actor actor : table.getActors())
		{
			if (actor instanceof Particle)
			{
				Particle p = (Particle) actor;
				p.action(Delay.$(0.5f).setCompletionListener(this));
			}
		}
	}
	
	@Override
	protected void onRetracted()
	{
		// The stage is reported ready only after the base retraction handling has run.
		super.onRetracted();
		GameSystems.gameStateMgr.onStageReady();
	}	
}
