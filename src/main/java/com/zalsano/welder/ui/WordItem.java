/*
 * Draws one entry of a word tube as a button: separator, padding, uppercased word, separator-wide
 * gap, value and padding. The constructor measures every part once and sets the button size from
 * them, so draw only offsets by stored widths. While pressed, a highlight from the tube is drawn
 * behind the entry and the value keeps the word's text color instead of the number color.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/* renders a WordTube entry */
public class WordItem extends ImageButton {
    private static final float TEXT_PADDING = 10;
    private final WordTube tube;
    private final BitmapFont font;
    private final String wordString;
    /**
     * Numeric value kept alongside its string form for getValue.
     */
    private final int wordValue;
    private final String valueString;
    private final float sepWidth;
    private final float sepHeight;
    private final float wordWidth;
    private final float valueWidth;
    private final float fontDrawY;

    public WordItem(WordTube wordTube, BitmapFont font, String word, int value) {
        super(wordTube.separator);
        this.tube  = wordTube;
        this.font  = font;

        this.wordString  = word.toUpperCase();
        this.wordValue   = value;
        this.valueString = String.format("%d", value);

        sepWidth   = this.tube.separator.getRegionWidth();
        sepHeight  = this.tube.separator.getRegionHeight();
        wordWidth  = font.getBounds(wordString).width;
        valueWidth = font.getBounds(valueString).width;
        final float fontHeight = font.getBounds("0").height;
        // Centers digit height in the separator and adds the height because the font draws from
        // the top: separator 40, digit 20 gives 10 + 20 + 1 = 31.
        fontDrawY = ((sepHeight - fontHeight) / 2.0f) + fontHeight + 1;

        // With separator 4, word 80 and value 20 this gives 4 + 10 + 80 + 4 + 20 + 10 = 128.
        final float totalWidth = sepWidth + TEXT_PADDING + wordWidth + sepWidth + valueWidth + TEXT_PADDING;
        this.width  = totalWidth;
        this.height = sepHeight;
    }

    @Override
    public void draw (SpriteBatch batch, float parentAlpha) {
        float drawX = this.x;

        if (this.isPressed) {
            TextureRegion highlightTexture = this.tube.getHighlightTexture();
            // Shifted by half a separator so the highlight starts in the middle of the leading
            // separator.
            float highlightDrawX = this.x + (sepWidth * 0.5f);
            batch.draw(highlightTexture, highlightDrawX, this.y, this.width, this.height);
        }
        batch.draw(this.tube.separator, drawX , 0);

        font.setColor(WordTube.TEXT_COLOR);
        drawX += sepWidth + TEXT_PADDING;
        font.draw(batch, wordString, drawX, fontDrawY);

        // When pressed, the color stays the text color set above for the word.
        if (!this.isPressed) {
            font.setColor(WordTube.NUMBER_COLOR);
        }
        // Value starts after the word plus a separator-wide gap; no second separator image is
        // drawn.
        drawX += sepWidth + wordWidth;
        font.draw(batch, valueString, drawX, fontDrawY);
    }

    @Override
    public String toString() {
        // The uppercased word lower-cased, so the original casing from the constructor is not
        // kept.
        return wordString.toLowerCase();
    }
    public int getValue() {
        return wordValue;
    }
}
