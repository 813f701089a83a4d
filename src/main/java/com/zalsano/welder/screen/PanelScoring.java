/*
 * Builds a scoring help panel with a header, introductory text, a key of tile images with their
 * values, more explanatory lines and an OK button. All text comes from Welder.strings keys, and
 * the numbers in the key come from LetterTier and TileType, so the key follows those definitions.
 * createTileKeyTable lays out twelve entries through two createTileTable overloads, one taking an
 * atlas region name and one taking a ready image.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Assets;
import com.zalsano.welder.LetterTier;
import com.zalsano.welder.TileType;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.LabelType;
import com.zalsano.welder.ui.SharedUI;

public class PanelScoring extends Panel {
    TextureAtlas tileAtlas;

    public PanelScoring() {
        bCanRetract = true;
    }

    @Override
    public void setupTable(Table table) {
        // Fetched before createTileKeyTable runs, because its name-based entries look up regions
        // in this atlas.
        tileAtlas = Assets.getTileAtlas();

        addPanelHeader( Welder.strings.get("header_scoring"));

        // label to introduce tile values and types.
        Label tileHeader = SharedUI.createLabel(Welder.strings.get("tutorial_scoring_64"), LabelType.SMALL);
        tileHeader.setAlignment(1);

        Table tileKeyTable = createTileKeyTable();

        Label multiCascadeLabel = SharedUI.createLabel(Welder.strings.get("tutorial_scoring_105"),LabelType.TINY);
        multiCascadeLabel.setAlignment(1);

        Label longerWords = SharedUI.createLabel(Welder.strings.get("tutorial_scoring_86a"), LabelType.SMALL );
        longerWords.setAlignment(1);
        Label equation = SharedUI.createLabel(Welder.strings.get("tutorial_scoring_86b"),LabelType.SMALL );
        equation.setAlignment(1);

        // Every row added below gets 20 bottom padding unless a cell overrides it.
        table.defaults().padBottom(20);
        table.row();
        table.add( tileHeader);

        // fillX lets the key table stretch across the panel width.
        table.row().fillX();
        table.add( tileKeyTable );

        table.row();
        table.add( multiCascadeLabel );

        table.row();
        table.add( longerWords );

        table.row();
        table.add(equation);

        // Expanding the last row in both directions takes up the leftover space around the OK
        // button.
        table.row().expandX().expandY();
        table.add(SharedUI.createOKButton());

    }

    /**
     * Looks up the region by name, then delegates to the Image overload.
     */
    private Table createTileTable( String tileName, String text ) {
        Image tileImage = new Image(tileAtlas.findRegion(tileName));
        return createTileTable(tileImage, text);
    }

    private Table createTileTable( Image tileImage, String text ) {
        Label tileLabel = SharedUI.createLabel(text, LabelType.TINY);
        tileLabel.setAlignment(8);
        tileLabel.setWrap(true);
        Table table = new Table();
        table.row().fillX();
        table.add(tileImage);
        // A fixed width of 94, with wrap on, breaks longer captions across lines beside the image.
        table.add(tileLabel).padLeft(12).width(94);
        table.pack();

        return table;
    }

    private Table createTileKeyTable() {
        String lPoint = Welder.strings.get("point");
        String lPoints = Welder.strings.get("points");

        // Each caption pairs a value with a localized unit word; only tier one uses the singular
        // string. With a multiplier of 2, "%dX %s" further down yields "2X " followed by the
        // plural string.
        Table tier1 = createTileTable( TileType.NORMAL.getTileName("a"), String.format("%d %s", LetterTier.ONE.getScoreValue(), lPoint) );
        Table tier2 = createTileTable( TileType.NORMAL.getTileName("t"), String.format("%d %s", LetterTier.TWO.getScoreValue(), lPoints) );
        Table tier3 = createTileTable( TileType.NORMAL.getTileName("w"), String.format("%d %s", LetterTier.THREE.getScoreValue(), lPoints) );
        Table tier4 = createTileTable( TileType.NORMAL.getTileName("x"), String.format("%d %s", LetterTier.FOUR.getScoreValue(), lPoints) );
        // The blank tile uses a fixed region name and a literal 0 instead of a tier value.
        Table blank = createTileTable( "ipad-8x8-letter-blank@2x", String.format("0 %s", lPoints) );
        Table mult2x = createTileTable( TileType.DOUBLE.getTileName("c"), String.format("%dX %s", TileType.DOUBLE.getScoreMultiplier(), lPoints) );
        Table mult3x = createTileTable( TileType.TRIPLE.getTileName("d"), String.format("%dX %s", TileType.TRIPLE.getScoreMultiplier(), lPoints) );
        Table mult4x = createTileTable( TileType.QUADRUPLE.getTileName("e"), String.format("%dX %s", TileType.QUADRUPLE.getScoreMultiplier(), lPoints) );
        Table hot = createTileTable( TileType.HOT.getTileName("f"), String.format("+%d %s", TileType.HOT.getBonusValue(), lPoints) );
        Table broken = createTileTable( TileType.BROKEN.getTileName("d"), String.format("+%d %s", TileType.BROKEN.getBonusValue(), lPoints) );
        Table toxic = createTileTable( TileType.TOXIC.getTileName("q"), Welder.strings.get("tutorial_scoring_109"));
        // This image comes from the popup manager's atlas, not tileAtlas, so it is built here and
        // passed to the Image overload.
        Image gwImage = new Image(Welder.popupMgr.getAtlas().findRegion("gw-tile-alert@2x"));
        Table gigawatt = createTileTable(gwImage, Welder.strings.get("earngw"));



        // Three entries per row over four rows: tiers in the first column, blank and multipliers
        // in the second, special tiles in the third.
        Table table = new Table();
        table.defaults().pad(10).expandX().align(8);
        table.row();
        table.add(tier1);
        table.add(blank);
        table.add(hot);
        table.row();
        table.add(tier2);
        table.add(mult2x);
        table.add(broken);
        table.row();
        table.add(tier3);
        table.add(mult3x);
        table.add(toxic);
        table.row();
        table.add(tier4);
        table.add(mult4x);
        table.add(gigawatt);
        table.pack();

        return table;
    }


}
