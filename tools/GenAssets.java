import com.zalsano.welder.GameLevel;
import com.zalsano.welder.GameLevelPackHeader;
import java.awt.*;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Writes the generated files under src/main/assets: placeholder atlases and skins (one solid shape per
 * region, a word on buttons), DejaVu copies of the fonts, the .daw dictionaries from Debian's wamerican,
 * the level packs, the keyboard hitmap and silent audio. Needs a JDK and oggenc (vorbis-tools). Run from
 * the project root:
 *   javac -d /tmp/gen src/main/java/com/zalsano/welder/{GameLevel,GameLevelPackHeader,SwapType,TileType}.java
 *   java -Djava.awt.headless=true -cp /tmp/gen tools/GenAssets.java src/main/assets
 */
public class GenAssets {
	static Path out;
	static final String DEJAVU = "/usr/share/fonts/truetype/dejavu/";
	static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";

	/** A region: name (":n" suffix = index), size, colour (#RRGGBB or #AARRGGBB, "~" = outline only), label ("|" = new line, "text@y" = line at y). */
	record R(String name, int index, int w, int h, String color, String label) {}

	static List<R> spec(String text) {
		List<R> list = new ArrayList<>();
		for (String line : text.strip().split("\n")) {
			String[] t = line.strip().split(" ", 5);
			String[] n = t[0].split(":");
			list.add(new R(n[0], n.length > 1 ? Integer.parseInt(n[1]) : -1, Integer.parseInt(t[1]), Integer.parseInt(t[2]), t[3], t.length > 4 ? t[4] : ""));
		}
		return list;
	}

	public static void main(String[] args) throws Exception {
		out = Paths.get(args[0]);
		letters();
		atlas("board/pack", BOARD);
		atlas("ui/pack", UI);
		atlas("menu/pack.txt", MENU);
		atlas("launch/pack", LAUNCH);
		atlas("splash/pack", "Default@2x 400 300 #1F2A44 WELDER\nhlg 400 300 #37474F HLG");
		atlas("powerplant/pack", POWERPLANT);
		keyboard();
		frames();
		skins();
		image("menu/welder-background-kindle.png", 1024, 1024, 0x1B2430);
		image("global/welder-android-bg-tile-512.png", 512, 512, 0x263238);
		font("font/arial20", "DejaVuSans", 20);
		font("font/arial40", "DejaVuSans", 40);
		font("font/ibold34", "DejaVuSans-BoldOblique", 34);
		font("font/cplate28", "DejaVuSerif-Bold", 28);
		for (int size : new int[] {14, 18, 28, 38}) font("ui/system" + size, "DejaVuSans", size);
		List<String> words = Files.readAllLines(Paths.get("/usr/share/dict/american-english"));
		dawg("lang/en/WordReference.daw", words, "[a-z]{4,8}");
		dawg("lang/en/ProperNounReference.daw", words, "[A-Z][A-Za-z]{3,7}");
		levels();
		audio();
	}

	// ---- atlases --------------------------------------------------------------------------------

	static final String BOARD = """
		gamescreen-tile-bg 600 600 #2B2F36
		maroon 32 32 #6E1E2A
		gamescreen-wordtube-overlay 600 60 ~#8A6D3B
		wordtube-word-separator 6 40 #C0A060
		kindle-gameScreenHeader 600 100 #1F2A44
		welder-lighted-title-W-kindle 64 50 #FFD54F W
		welder-lighted-title-E-kindle 48 50 #FFCA28 E
		welder-lighted-title-L-kindle 46 50 #FFC107 L
		welder-lighted-title-D-kindle 48 50 #FFB300 D
		welder-lighted-title-R-kindle 58 50 #FFA000 R
		gamescreen-main-overlay 600 240 #303845
		ui-iphone-disable-display-specialswaps 240 125 #C0202020 LOCKED
		ui-iphone-disable-display-gigawatts 100 96 #C0202020 LOCKED
		ui-iphone-disable-display-wrench 80 95 #C0202020 LOCKED
		ui-iphone-sandbox-basic-swaps-infinity 100 40 #455A64 ∞
		ui-iphone-sandbox-spec-swaps-infinity 60 40 #546E7A ∞
		ui-iphone-sandbox-level-infinity 40 40 #607D8B ∞
		low-swap-warning-normal 90 20 #FF3030 LOW
		low-swap-warning-reverse 60 20 #FF5030 LOW
		low-swap-warning-group 60 20 #FF7030 LOW
		low-swap-warning-jump 60 20 #FF9030 LOW
		iphone-wrench-counter-bg-normal 70 44 #1A1A1A
		iphone-wrench-counter-bg-add 70 44 #1A5A1A
		iphone-wrench-counter-bg-subtract 70 44 #5A1A1A
		iphone-wrench-counter-overlay 70 44 ~#A0A0A0
		iphone-gw-counter-bg-normal 84 44 #10262E
		iphone-gw-counter-bg-add 84 44 #105A2E
		iphone-gw-counter-bg-subtract 84 44 #5A262E
		iphone-gw-counter-overlay 84 44 ~#00BCD4
		bonus-no-pts 80 30 #808080 NO PTS
		bonus-no-pts-toxic 80 30 #8BC34A NO PTS
		bonus-plus5 70 30 #FFE082 +5
		bonus-plus10 70 30 #FFD54F +10
		bonus-plus15 70 30 #FFCA28 +15
		bonus-plus20 70 30 #FFC107 +20
		bonus-toxic-plus30 70 30 #9CCC65 +30
		bonus-x2 70 30 #66BB6A x2
		bonus-x3 70 30 #42A5F5 x3
		bonus-x4 70 30 #AB47BC x4
		""";

	static final String UI = """
		black 8 8 #000000
		tutorial-bg 32 32 #F2EEE4
		ww-ui-iphone-vert-msg-popup-header-bg@2x 440 60 #2E4A6B
		overlay-bg 600 1000 #E6E1D6
		ww-ui-iphone-vert-msg-full-overlay-header-bg@2x 520 80 #2E4A6B
		bonus-new-swap-type-flourish 200 60 #FFB300 NEW!
		bonus-badge-good-job 260 70 #C62828 GOOD JOB
		bonus-badge-great-swapping 260 70 #AD1457 GREAT SWAPPING
		bonus-badge-awesome-extracting 260 70 #6A1B9A AWESOME EXTRACTING
		bonus-badge-super-swapper 260 70 #283593 SUPER SWAPPER
		bonus-badge-excellent-examination 260 70 #1565C0 EXCELLENT EXAMINATION
		bonus-badge-swap-smackdown 260 70 #00838F SWAP SMACKDOWN
		bonus-badge-extractus-maximus 260 70 #2E7D32 EXTRACTUS MAXIMUS
		bonus-badge-new-high-score 260 70 #F9A825 NEW HIGH SCORE
		ww-ui-endscreen-header-text-on@2x 400 60 #FFD54F YOU WIN
		ww-ui-endscreen-header-text-off@2x 400 60 #5D4037 YOU WIN
		swap-gauge@2x 300 60 #546E7A SWAP GAUGE
		ui-as-boardcover-icon@2x 150 150 #D84315 APOCALYPSE|SWAP
		gw-tile-alert@2x 75 75 #00BCD4 GW
		specialty-swap-gauge@2x 300 60 #7E57C2 SPECIAL SWAPS
		alert-wrench-iphone 100 100 #78909C WRENCH
		isr-alert-img-lowswaps-iphone@2x 200 100 #E53935 LOW SWAPS
		broken-challenge-broken-title@2x 400 80 #5D4037 BROKEN CHALLENGE
		menu-share-top 32 32 #37474F
		menu-share-bg-bottom-fb 540 60 #3B5998 FACEBOOK
		menu-share-bg-bottom-share 540 60 #546E7A SHARE
		""";

	static final String MENU = """
		ww-ui-ipad-vert-menu-title-home 420 70 #C9A227 WELDER
		ww-ui-ipad-vert-menu-title-about 420 70 #C9A227 ABOUT
		ww-ui-ipad-vert-menu-title-bonus-modes 420 70 #C9A227 BONUS MODES
		ww-ui-ipad-vert-menu-title-help 420 70 #C9A227 HELP
		ww-ui-ipad-vert-menu-title-options 420 70 #C9A227 OPTIONS
		ww-ui-ipad-vert-menu-title-stats 420 70 #C9A227 STATS
		menu-stats-bkg-kindle 32 32 #2C3440
		ww-ui-ipad-vert-menu-stats-pg-hist-data-bg 32 32 #3A4452
		ww-ui-ipad-vert-menu-stats-hs-data-bg 32 32 #3A4452
		home-scoring-key-kindle 540 90 #D7CCC8 SCORING KEY
		menu-home-social-btn-bkg-kindle 32 32 #37474F
		menu-home-gw-btn-kindle 260 80 #00ACC1 GIGAWATTS
		menu-about-copyright 500 40 #2C3440 COPYRIGHT
		ww-ui--scroll-hint 200 30 #90A4AE SCROLL
		menu-home-tips-bkg-kindle 560 600 #2C3440
		menu-help-tnt-data-bg-ol-top 540 20 #802C3440
		menu-help-tnt-data-bg-ol-btm 540 20 #802C3440
		ww-ui-ipad-vert-menu-subhead-tnt 420 44 #8D6E63 TIPS & TRICKS
		ww-ui-ipad-vert-menu-subhead-hs 420 44 #8D6E63 HIGH SCORES
		ww-ui-ipad-vert-menu-subhead-hist 420 44 #8D6E63 HISTORICAL
		ww-ui-ipad-vert-menu-subhead-pg 420 44 #8D6E63 PREVIOUS GAME
		menu-options-label-ambience-vol 320 36 #2C3440 AMBIENCE VOLUME
		menu-options-label-sfx-vol 320 36 #2C3440 SOUND EFFECTS VOLUME
		menu-options-label-no-screen-dim 180 36 #2C3440 NO SCREEN DIM
		options-menu-disable-openfeint 180 36 #2C3440 NO LEADERBOARDS
		""";

	static final String LAUNCH = """
		w-launch-screen-cta-text@2x 420 60 #C9A227 TAP TO CONTINUE
		w-launch-screen-loading-gauge@2x 300 140 #263238
		launch-screen-letter-w@2x 40 40 #FFD54F W
		launch-screen-letter-e@2x 40 40 #FFCA28 E
		launch-screen-letter-l@2x 40 40 #FFC107 L
		launch-screen-letter-d@2x 40 40 #FFB300 D
		launch-screen-letter-r@2x 40 40 #FFA000 R
		w-launch-screen-text-word@2x 413 40 #37474F WORD
		w-launch-screen-text-exam@2x 413 40 #3E4C55 EXAMINATION
		w-launch-screen-text-lab@2x 413 40 #455A64 LABORATORY
		w-launch-screen-text-dyna@2x 413 40 #4E6570 DYNAMICS
		w-launch-screen-text-extrac@2x 413 40 #546E7A EXTRACTION
		w-launch-screen-text-reass@2x 413 40 #5C7782 REASSEMBLY
		""";

	static final String POWERPLANT = """
		power-plant-header-kindle 600 220 #263238 POWER PLANT|GET GIGAWATTS
		power-plant-footer-kindle 600 80 #263238 DONE
		power-plant-content-kindle 600 1000 #ECEFF1 MAX WORD PAYOFF@64|TILE PAYOFFS (1-4 TILES)@188|FOLLOW ON TWITTER@350|UPGRADE: MAX WORD LENGTH@504|UPGRADE: TILE VALUE@583|UPGRADE: BONUS START SWAPS@662|COST: APOCALYPSE SWAP@878|COST: WRENCH@932|COST: SWAP REFILL@970
		power-plant-upgrade-slotfill-1 40 24 #43A047
		power-plant-upgrade-softfill-2 40 24 #FFB300
		""";

	/** Tile colours per TileType (declaration order) and the tag under the letter. */
	static final String[][] TILES = {{"ipad-8x8-letter-%s@2x", "#E8DCC0", ""}, {"ipad-8x8-letter-blank-%s@2x", "#FFFFFF", "blank"},
		{"ipad-8x8-letter-2x-%s@2x", "#7CC36E", "2x"}, {"ipad-8x8-letter-3x-%s@2x", "#4F8FD8", "3x"}, {"ipad-8x8-letter-4x-%s@2x", "#9B59B6", "4x"},
		{"ipad-8x8-letter-broken-%s@2x", "#E8562A", "HOT"}, {"ipad-8x8-letter-anchor-%s@2x", "#6B5B4B", "ANCHOR"}, {"letter-toxic-%s@2x", "#B6E34A", "TOXIC"},
		{"ipad-8x8-letter-selected-%s@2x", "#FFD34D", ""}, {"ipad-8x8-letter-wf1-%s@2x", "#FFA040", ""}, {"ipad-8x8-letter-wf2-%s@2x", "#D04040", ""}};

	static void letters() throws IOException {
		StringBuilder s = new StringBuilder();
		for (char c : LETTERS.toCharArray())
			for (String[] t : TILES)
				s.append(String.format(t[0], c)).append(" 75 75 ").append(t[1]).append(' ').append(Character.toUpperCase(c)).append(t[2].isEmpty() ? "" : "|" + t[2]).append('\n');
		s.append("ipad-8x8-letter-blank@2x 75 75 #FFFFFF\nipad-8x8-letter-selected-blank@2x 75 75 #FFD34D\nipad-8x8-letter-wf1-blank@2x 75 75 #FFA040\n");
		s.append("gigawatt-overlay@2x 75 75 ~#00C8FF\nletter-toxic-e 75 75 #B6E34A E|TOXIC");
		atlas("letters/pack", s.toString());
	}

	/** Animation frames: welds, gauge (indices 1..n), spinner and the tutorial animations. */
	static void frames() throws IOException {
		String[] weld = {"#FF8F00", "#FFA000", "#FFC107", "#FFE082"};
		StringBuilder s = new StringBuilder();
		for (String d : new String[] {"t", "b", "l", "r"})
			for (int i = 0; i < 4; i++)
				s.append("ipad-8x8-letter-weld-").append(d).append("-edge:").append(i).append(d.equals("t") || d.equals("b") ? " 75 10 " : " 10 75 ").append(weld[i]).append('\n');
		atlas("anim/weldPack.txt", s.toString());
		s.setLength(0);
		for (int i = 1; i <= 10; i++) s.append("gauge:").append(i).append(" 36 ").append(6 * i).append(" #4CAF50\n");
		atlas("anim/gaugePack.txt", s.toString());
		s.setLength(0);
		for (int i = 0; i < 8; i++) s.append("frame:").append(i).append(" 48 48 #").append(String.format("%02X%02X%02X", 60 + 20 * i, 60 + 20 * i, 60 + 20 * i)).append('\n');
		atlas("anim/spinnerPack.txt", s.toString());
		String[][] anims = {{"basic", "#5C6BC0", "BASIC SWAP"}, {"blank", "#8D6E63", "BLANK TILE"}, {"four", "#26A69A", "FOUR LETTERS"}, {"cross", "#7E57C2", "CROSSED WORDS"},
			{"normal", "#42A5F5", "NORMAL SWAP"}, {"reverse", "#EF5350", "REVERSE SWAP"}, {"group", "#66BB6A", "GROUP SWAP"}, {"jump", "#FFA726", "JUMP SWAP"}};
		for (String[] a : anims) {
			s.setLength(0);
			Color c = Color.decode(a[1]);
			for (int i = 0; i < 3; i++) {
				Color f = new Color(Math.min(255, c.getRed() + 30 * i), Math.min(255, c.getGreen() + 30 * i), Math.min(255, c.getBlue() + 30 * i));
				s.append("tutorial-anim-").append(a[0]).append(':').append(i).append(" 300 200 #").append(String.format("%06X", f.getRGB() & 0xFFFFFF)).append(' ').append(a[2]).append("|STEP ").append(i + 1).append('\n');
			}
			atlas("anim/" + a[0] + "/pack", s.toString());
		}
	}

	/** Packs the regions onto one power-of-two page, draws them and writes the page and its pack file. */
	static void atlas(String packPath, String text) throws IOException {
		List<R> regions = new ArrayList<>(spec(text));
		if (packPath.equals("board/pack")) for (int i = 1; i <= 20; i++) regions.add(new R(String.format("level-separator-%02d", i), -1, 100, 40, "#C0A060", "LEVEL " + i));
		if (packPath.equals("ui/pack")) for (int i = 2; i <= 8; i++) regions.add(new R("bonus-swap-award-" + i, -1, 200, 60, "#43A047", "+" + i + " SWAPS"));
		if (packPath.equals("board/pack")) for (int gw : new int[] {2, 4, 8, 10, 20, 30, 40, 50, 80, 100, 200}) regions.add(new R("bonus-gw-plus" + gw, -1, 80, 30, "#00BCD4", "+" + gw + " GW"));
		String pagePath = packPath.replaceFirst("\\.txt$", "") + ".png";
		pack(regions, out.resolve(pagePath));
		StringBuilder s = new StringBuilder();
		s.append(Paths.get(pagePath).getFileName()).append("\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n");
		for (R r : regions) {
			int[] p = placed.get(r.name + ":" + r.index);
			s.append(r.name).append("\n  rotate: false\n  xy: ").append(p[0]).append(", ").append(p[1]).append("\n  size: ").append(r.w).append(", ").append(r.h)
				.append("\n  orig: ").append(r.w).append(", ").append(r.h).append("\n  offset: 0, 0\n  index: ").append(r.index).append('\n');
		}
		write(packPath, s.toString());
	}

	static Map<String, int[]> placed;

	/** Skyline packing (2 px gaps) on the smallest power-of-two page that holds everything; draws each region. */
	static void pack(List<R> regions, Path png) throws IOException {
		List<R> order = new ArrayList<>(regions);
		order.sort((a, b) -> a.h != b.h ? b.h - a.h : b.w - a.w);
		List<int[]> sizes = new ArrayList<>();
		for (int w = 32; w <= 2048; w *= 2) for (int h = 32; h <= 2048; h *= 2) sizes.add(new int[] {w, h});
		sizes.sort(Comparator.comparingInt((int[] a) -> a[0] * a[1]).thenComparingInt(a -> Math.abs(a[0] - a[1])));
		for (int[] size : sizes) {
			int[] sky = new int[size[0]];
			Map<String, int[]> pos = new HashMap<>();
			for (R r : order) {
				int bestX = -1, bestY = Integer.MAX_VALUE;
				for (int x = 0; x + r.w <= size[0]; x++) {
					int y = 0;
					for (int i = x; i < x + r.w + 2 && i < size[0]; i++) y = Math.max(y, sky[i]);
					if (y < bestY) { bestY = y; bestX = x; }
				}
				if (bestX < 0 || bestY + r.h > size[1]) { pos = null; break; }
				for (int i = bestX; i < bestX + r.w + 2 && i < size[0]; i++) sky[i] = bestY + r.h + 2;
				pos.put(r.name + ":" + r.index, new int[] {bestX, bestY});
			}
			if (pos == null) continue;
			BufferedImage img = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = img.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			for (R r : regions) {
				int[] p = pos.get(r.name + ":" + r.index);
				draw(g, p[0], p[1], r);
			}
			png.toFile().getParentFile().mkdirs();
			ImageIO.write(img, "png", png.toFile());
			placed = pos;
			return;
		}
		throw new IllegalStateException("regions do not fit: " + png);
	}

	/** One solid rectangle (or an outline) with its label centred, or lines placed at given heights. */
	static void draw(Graphics2D g, int x, int y, R r) {
		boolean outline = r.color.startsWith("~");
		String hex = r.color.substring(outline ? 2 : 1);
		Color c = new Color((int)Long.parseLong(hex.length() == 6 ? "FF" + hex : hex, 16), true);
		g.setColor(c);
		if (outline) {
			g.setStroke(new BasicStroke(3));
			g.drawRect(x + 1, y + 1, r.w - 3, r.h - 3);
		} else g.fillRect(x, y, r.w, r.h);
		if (r.label.isEmpty()) return;
		double lum = (0.299 * c.getRed() + 0.587 * c.getGreen() + 0.114 * c.getBlue()) * c.getAlpha() / 255;
		g.setColor(outline ? c : lum > 140 ? new Color(0x1A1A1A) : Color.WHITE);
		String[] lines = r.label.split("\\|");
		if (lines[0].contains("@")) {
			g.setFont(dejavu("DejaVuSans-Bold", 22));
			for (String l : lines) {
				String[] t = l.split("@");
				g.drawString(t[0], x + 16, y + Integer.parseInt(t[1]) + 22);
			}
			return;
		}
		Font[] fonts = new Font[lines.length];
		int[] asc = new int[lines.length];
		int total = 0;
		for (int i = 0; i < lines.length; i++) {
			float size = Math.min(40, r.h * 0.8f / lines.length);
			while (size > 6 && g.getFontMetrics(dejavu("DejaVuSans-Bold", size)).stringWidth(lines[i]) > r.w - 12) size -= 1;
			fonts[i] = dejavu("DejaVuSans-Bold", size);
			asc[i] = g.getFontMetrics(fonts[i]).getAscent();
			total += asc[i] + g.getFontMetrics(fonts[i]).getDescent();
		}
		int top = y + (r.h - total) / 2;
		for (int i = 0; i < lines.length; i++) {
			FontMetrics fm = g.getFontMetrics(fonts[i]);
			g.setFont(fonts[i]);
			g.drawString(lines[i], x + (r.w - fm.stringWidth(lines[i])) / 2, top + asc[i]);
			top += asc[i] + fm.getDescent();
		}
	}

	static final Map<String, Font> FONTS = new HashMap<>();

	static Font dejavu(String face, float size) {
		return FONTS.computeIfAbsent(face, k -> {
			try {
				return Font.createFont(Font.TRUETYPE_FONT, new File(DEJAVU + k + ".ttf"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).deriveFont(size);
	}

	static void image(String path, int w, int h, int rgb) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, w, h);
		out.resolve(path).toFile().getParentFile().mkdirs();
		ImageIO.write(img, "png", out.resolve(path).toFile());
	}

	static void write(String path, String text) throws IOException {
		Path p = out.resolve(path);
		Files.createDirectories(p.getParent());
		Files.writeString(p, text);
	}

	// ---- keyboard: image with the keys drawn where the hitmap puts them --------------------------

	static void keyboard() throws IOException {
		String[] rows = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
		int[] rowX = {3, 33, 93};
		StringBuilder json = new StringBuilder("{\"objects\": [\n");
		BufferedImage img = new BufferedImage(1024, 512, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		draw(g, 0, 0, new R("", -1, 600, 400, "#263238", ""));
		for (int row = 0; row < 3; row++)
			for (int i = 0; i < rows[row].length(); i++) {
				int x = rowX[row] + 60 * i, y = 20 + 85 * row;
				char c = rows[row].charAt(i);
				draw(g, x, y, new R("", -1, 54, 70, "#ECEFF1", String.valueOf(Character.toUpperCase(c))));
				json.append(String.format("{\"name\": \"letter_%c\", \"x\": %d, \"y\": %d, \"w\": 54, \"h\": 70},%n", c, x, y));
			}
		draw(g, 98, 279, new R("", -1, 404, 50, "#90A4AE", "BACK"));
		json.append("{\"name\": \"back\", \"x\": 98, \"y\": 279, \"w\": 404, \"h\": 50}\n]}\n");
		out.resolve("keyboard").toFile().mkdirs();
		ImageIO.write(img, "png", out.resolve("keyboard/pack.png").toFile());
		write("keyboard_hitmap.json", json.toString());
		write("keyboard/pack", "pack.png\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\nww-ui-iphone-vert-keyboard@2x\n  rotate: false\n  xy: 0, 0\n"
			+ "  size: 600, 400\n  orig: 600, 400\n  offset: 0, 0\n  index: -1\n");
	}

	// ---- skins ------------------------------------------------------------------------------------

	static final String STYLE = "com.badlogic.gdx.scenes.scene2d.ui.";
	static final String COLORS = "\"black\": {\"r\": 0.1, \"g\": 0.1, \"b\": 0.1, \"a\": 1},\n\"white\": {\"r\": 1, \"g\": 1, \"b\": 1, \"a\": 1},\n"
		+ "\"red\": {\"r\": 0.7, \"g\": 0.05, \"b\": 0.05, \"a\": 1},\n\"gray\": {\"r\": 0.6, \"g\": 0.6, \"b\": 0.6, \"a\": 1}";

	/** Buttons: "name w h colour LABEL" gives regions name and name-down (and name-checked for mute). */
	static void skins() throws IOException {
		String board = """
			powerplant 92 40 #00838F POWER
			addWrench 74 46 #546E7A WRENCH
			apocswap 70 50 #D84315 APOC
			undo 70 100 #5D4037 UNDO
			refillSwap 50 30 #2E7D32 REFILL
			refillSpecial 50 30 #6A1B9A REFILL
			swaphelp 40 40 #1565C0 ?
			gamemenu 64 64 #37474F MENU
			""";
		skin("board/skin", board, """
			gamescreen-as-indicator 34 20 #FF5722
			kindle-gameScreenHeaderShadow 600 8 #66000000
			gamescreen-ui-dropshadow 600 8 #66000000
			menu-button-down-indicator 404 50 #66FFFFFF
			""", "", buttonStyles(board));
		String ui = """
			ok 170 60 #2E7D32 OK
			cancel 170 60 #C62828 CANCEL
			activate 170 60 #1565C0 ACTIVATE
			online 170 60 #00838F GO ONLINE
			about-gigawatts 240 60 #00838F ABOUT GIGAWATTS
			get-gigawatts 240 60 #00695C GET GIGAWATTS
			restart-game 240 60 #6D4C41 RESTART GAME
			restart-level 240 60 #8D6E63 RESTART LEVEL
			fb-login 300 60 #3B5998 FACEBOOK LOGIN
			fb-logout 300 60 #2D4373 FACEBOOK LOGOUT
			post 300 60 #4267B2 POST TO WALL
			share-email 300 60 #455A64 EMAIL A FRIEND
			share-rate 300 60 #F57F17 RATE THIS GAME
			back 170 60 #546E7A BACK
			buy 170 60 #2E7D32 BUY
			search 90 50 #1565C0 SEARCH
			mute 80 50 #455A64 MUTE
			scoring 170 60 #5E35B1 SCORING
			tutorial 170 60 #3949AB TUTORIAL
			home 170 60 #546E7A HOME
			restart 170 60 #6D4C41 RESTART
			play 170 60 #2E7D32 PLAY
			homelong 240 60 #546E7A HOME
			highscores 240 60 #5E35B1 HIGH SCORES
			gamestats 240 60 #3949AB GAME STATS
			play-again 240 60 #2E7D32 PLAY AGAIN
			post-facebook 240 60 #3B5998 POST TO FACEBOOK
			post-twitter 240 60 #1DA1F2 TWEET
			tut-play 170 60 #2E7D32 PLAY
			tut-next 170 60 #1565C0 NEXT
			tut-skip 170 60 #757575 SKIP
			tut-back 170 60 #546E7A BACK
			newgame 240 60 #2E7D32 NEW GAME
			continue 240 60 #1565C0 CONTINUE
			""";
		skin("ui/skin", ui, """
			ui-search-field 300 50 #FFFFFF
			menu-share-btn-post-fb-inactive 300 60 #9E9E9E POST TO WALL
			checkbox-on 40 40 #43A047 ON
			checkbox-off 40 40 #9E9E9E OFF
			textfield-bg 16 16 #FFFFFF
			textfield-cursor 2 28 #1A1A1A
			textfield-selection 8 8 #90CAF9
			slider 16 12 #9E9E9E
			slider-on 16 12 #43A047
			slider-knob 32 32 #37474F
			""", "\"com.badlogic.gdx.graphics.g2d.NinePatch\": {\n\"textfield-bg\": [\"textfield-bg\"],\n\"textfield-cursor\": [\"textfield-cursor\"],\n"
			+ "\"slider\": [\"slider\"],\n\"slider-on\": [\"slider-on\"]},\n\"com.badlogic.gdx.graphics.Color\": {\n" + COLORS + "},\n"
			+ "\"com.badlogic.gdx.graphics.g2d.BitmapFont\": {\n\"system-tiny\": {\"file\": \"system14.fnt\"},\n\"system18\": {\"file\": \"system18.fnt\"},\n"
			+ "\"system28\": {\"file\": \"system28.fnt\"},\n\"system38\": {\"file\": \"system38.fnt\"}},\n",
			buttonStyles(ui) + ",\n\"" + STYLE + "Label$LabelStyle\": {\n"
			+ String.join(",\n", List.of(lbl("tiny", "system-tiny", "black"), lbl("small", "system18", "black"), lbl("smallRed", "system18", "red"),
				lbl("default", "system28", "black"), lbl("defaultWhite", "system28", "white"), lbl("defaultRed", "system28", "red"),
				lbl("large", "system38", "black"), lbl("largeRed", "system38", "red"), lbl("title", "system38", "white")))
			+ "},\n\"" + STYLE + "CheckBox$CheckBoxStyle\": {\n\"default\": {\"checkboxOn\": \"checkbox-on\", \"checkboxOff\": \"checkbox-off\", \"font\": \"system18\", \"fontColor\": \"black\"}},\n"
			+ "\"" + STYLE + "TextField$TextFieldStyle\": {\n\"default\": {\"background\": \"textfield-bg\", \"cursor\": \"textfield-cursor\", \"selection\": \"textfield-selection\", "
			+ "\"font\": \"system28\", \"fontColor\": \"black\", \"messageFont\": \"system28\", \"messageFontColor\": \"gray\"}},\n"
			+ "\"com.zalsano.welder.ui.ColoredSlider$ColoredSliderStyle\": {\n\"default\": {\"slider\": \"slider\", \"sliderOn\": \"slider-on\", \"knob\": \"slider-knob\"}}");
		String menu = """
			play 300 100 #2E7D32 PLAY
			social-facebook 70 56 #3B5998 FB
			social-twitter 70 56 #1DA1F2 TWEET
			social-share 70 56 #546E7A SHARE
			publisher 130 50 #455A64 PUBLISHER
			shop 130 50 #00695C SHOP
			trailer 130 50 #6D4C41 TRAILER
			about 130 50 #5E35B1 ABOUT
			mute 80 60 #455A64 MUTE
			""";
		String[][] lightbox = {{"bonus", "BONUS MODES"}, {"stats", "STATS"}, {"cheeves", "ACHIEVEMENTS"}, {"options", "OPTIONS"}, {"help", "HELP"},
			{"back", "BACK"}, {"home", "HOME"}, {"credits", "CREDITS"}, {"highline", "HIGHLINE"}, {"sandbox", "SANDBOX"}, {"broken", "BROKEN"},
			{"tips", "TIPS & TRICKS"}, {"gamerules", "GAME RULES"}, {"wordlist", "WORD LIST"}, {"scoring", "SCORING"}, {"reactivate_tut", "REPLAY TUTORIAL"},
			{"reset_game", "RESET GAME"}, {"highscores", "HIGH SCORES"}, {"prevgame", "PREVIOUS GAME"}, {"historical", "HISTORICAL"}, {"leaderboard", "LEADERBOARDS"}};
		StringBuilder regions = new StringBuilder("button-active-off 44 44 #5D6D7E\nbutton-active-on 44 44 #FFD54F\nbutton-inactive-off 44 44 #37474F\nbutton-inactive-on 44 44 #546E7A\n");
		for (int i = 1; i <= 10; i++) regions.append("menu-stats-hs-").append(i).append(" 60 50 #C9A227 ").append(i).append('\n');
		List<String> lightboxStyles = new ArrayList<>();
		for (String[] l : lightbox) {
			regions.append("text-").append(l[0]).append(" 300 44 #263238 ").append(l[1]).append('\n');
			lightboxStyles.add("\"" + l[0] + "\": {\"text\": \"text-" + l[0] + "\"}");
		}
		regions.append("checkbox-on 40 40 #43A047 ON\ncheckbox-off 40 40 #78909C OFF");
		skin("menu/buttons", menu, regions.toString(), "\"com.badlogic.gdx.graphics.Color\": {\n" + COLORS + "},\n"
			+ "\"com.badlogic.gdx.graphics.g2d.BitmapFont\": {\n\"copperplate\": {\"file\": \"font/cplate28.fnt\"}},\n",
			buttonStyles(menu) + ",\n\"com.zalsano.welder.ui.LightboxButton$LightboxButtonStyle\": {\n" + String.join(",\n", lightboxStyles) + "},\n"
			+ "\"" + STYLE + "Label$LabelStyle\": {\n" + lbl("default", "copperplate", "white") + ",\n" + lbl("hsgray", "copperplate", "gray") + "},\n"
			+ "\"" + STYLE + "CheckBox$CheckBoxStyle\": {\n\"default\": {\"checkboxOn\": \"checkbox-on\", \"checkboxOff\": \"checkbox-off\", \"font\": \"copperplate\", \"fontColor\": \"white\"}}");
	}

	static String lbl(String name, String font, String color) {
		return "\"" + name + "\": {\"font\": \"" + font + "\", \"fontColor\": \"" + color + "\"}";
	}

	static String buttonStyles(String buttons) {
		List<String> styles = new ArrayList<>();
		for (R b : spec(buttons))
			styles.add("\"" + b.name + "\": {\"regionUp\": \"" + b.name + "\", \"regionDown\": \"" + b.name + "-down\""
				+ (b.name.equals("mute") ? ", \"regionChecked\": \"mute-checked\"" : "") + "}");
		return "\"" + STYLE + "ImageButton$ImageButtonStyle\": {\n" + String.join(",\n", styles) + "}";
	}

	/** Skin PNG (button up/down/checked regions plus the plain regions) and its {resources, styles} JSON. */
	static void skin(String path, String buttons, String plain, String resources, String styles) throws IOException {
		List<R> regions = new ArrayList<>();
		for (R b : spec(buttons)) {
			Color c = Color.decode(b.color);
			regions.add(b);
			regions.add(new R(b.name + "-down", -1, b.w, b.h, String.format("#%06X", c.darker().getRGB() & 0xFFFFFF), b.label));
			if (b.name.equals("mute")) regions.add(new R("mute-checked", -1, b.w, b.h, "#FFB300", "MUTED"));
		}
		regions.addAll(spec(plain));
		pack(regions, out.resolve(path + ".png"));
		StringBuilder s = new StringBuilder("{\"resources\": {\n\"com.badlogic.gdx.graphics.g2d.TextureRegion\": {\n");
		List<String> entries = new ArrayList<>();
		for (R r : regions) {
			int[] p = placed.get(r.name + ":-1");
			entries.add(String.format("\"%s\": {\"x\": %d, \"y\": %d, \"width\": %d, \"height\": %d}", r.name, p[0], p[1], r.w, r.h));
		}
		s.append(String.join(",\n", entries)).append("},\n").append(resources);
		if (s.charAt(s.length() - 2) == ',') s.setLength(s.length() - 2);
		s.append("},\n\"styles\": {\n").append(styles).append("}}\n");
		write(path + ".json", s.toString());
	}

	// ---- fonts --------------------------------------------------------------------------------------

	/** AngelCode text font of ASCII 32-126 rendered white from a DejaVu face, page PNG beside it. */
	static void font(String path, String face, int size) throws IOException {
		Font f = dejavu(face, size);
		FontRenderContext frc = new FontRenderContext(null, true, true);
		FontMetrics fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(f);
		int base = fm.getAscent(), lineHeight = fm.getAscent() + fm.getDescent();
		int pageW = size > 30 ? 512 : 256, x = 1, y = 1, rowH = 0;
		List<int[]> glyphs = new ArrayList<>();
		for (char c = 32; c < 127; c++) {
			GlyphVector gv = f.createGlyphVector(frc, String.valueOf(c));
			Rectangle b = gv.getPixelBounds(frc, 0, 0);
			if (c == ' ') b = new Rectangle(0, 0, 0, 0);
			if (x + b.width + 1 > pageW) { x = 1; y += rowH + 1; rowH = 0; }
			glyphs.add(new int[] {c, x, y, b.width, b.height, b.x, base + b.y, Math.round(gv.getGlyphMetrics(0).getAdvance()), -b.x, -b.y});
			x += b.width + 1;
			rowH = Math.max(rowH, b.height);
		}
		int pageH = 32;
		while (pageH < y + rowH + 1) pageH *= 2;
		BufferedImage img = new BufferedImage(pageW, pageH, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(f);
		g.setColor(Color.WHITE);
		String name = Paths.get(path).getFileName().toString();
		StringBuilder s = new StringBuilder(String.format("info face=\"%s\" size=%d%ncommon lineHeight=%d base=%d scaleW=%d scaleH=%d pages=1%npage id=0 file=\"%s.png\"%n",
			face, size, lineHeight, base, pageW, pageH, name));
		for (int[] gl : glyphs) {
			if (gl[3] > 0) g.drawString(String.valueOf((char)gl[0]), gl[1] + gl[8], gl[2] + gl[9]);
			s.append(String.format("char id=%d x=%d y=%d width=%d height=%d xoffset=%d yoffset=%d xadvance=%d%n", gl[0], gl[1], gl[2], gl[3], gl[4], gl[5], gl[6], gl[7]));
		}
		write(path + ".fnt", s.toString());
		ImageIO.write(img, "png", out.resolve(path + ".png").toFile());
	}

	// ---- dictionaries ---------------------------------------------------------------------------------

	/**
	 * Dawg layout (big-endian): int word count, short letter count, the letters as shorts, then one int per
	 * node: letter index (bits 0-7), end of word (bit 8), last sibling (bit 9), first child index (bits 12+).
	 * Node 0 is unused; the first letters start at node 1. Words are stored in lower case, as looked up.
	 */
	static void dawg(String path, List<String> list, String pattern) throws IOException {
		TreeMap<String, Boolean> words = new TreeMap<>();
		for (String w : list) if (w.matches(pattern)) words.put(w.toLowerCase(), true);
		class Node { TreeMap<Character, Node> kids = new TreeMap<>(); boolean end; int first; }
		Node root = new Node();
		for (String w : words.keySet()) {
			Node n = root;
			for (char c : w.toCharArray()) n = n.kids.computeIfAbsent(c, k -> new Node());
			n.end = true;
		}
		List<Node> order = new ArrayList<>();
		order.add(null);
		ArrayDeque<Node> queue = new ArrayDeque<>(List.of(root));
		while (!queue.isEmpty()) {
			Node n = queue.poll();
			n.first = n.kids.isEmpty() ? 0 : order.size();
			for (Node k : n.kids.values()) { order.add(k); queue.add(k); }
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bytes);
		o.writeInt(words.size());
		o.writeShort(26);
		for (char c : LETTERS.toCharArray()) o.writeShort(c);
		o.writeInt(0);
		queue.add(root);
		while (!queue.isEmpty()) {
			Node n = queue.poll();
			int i = 0;
			for (Map.Entry<Character, Node> e : n.kids.entrySet()) {
				Node k = e.getValue();
				o.writeInt((e.getKey() - 'a') | (k.end ? 0x100 : 0) | (++i == n.kids.size() ? 0x200 : 0) | (k.first << 12));
				queue.add(k);
			}
		}
		if (order.size() >= 1 << 19) throw new IllegalStateException("too many nodes");
		Files.createDirectories(out.resolve(path).getParent());
		Files.write(out.resolve(path), bytes.toByteArray());
	}

	// ---- level packs ------------------------------------------------------------------------------

	static final float[] WEIGHTS = {9, 2, 3, 4, 12, 2, 3, 3, 8, 0.5f, 1, 4, 3, 6, 8, 2, 0.5f, 6, 6, 7, 4, 1, 2, 0.5f, 2, 0.5f};

	static GameLevel level(int number, int quota, boolean reset, int[] swaps, boolean[] resetSwap, int[] intervals, int gwInterval, int gw) {
		GameLevel l = new GameLevel(26);
		l.number = number;
		l.quota = quota;
		l.resetBoard = reset;
		l.letterWeights = WEIGHTS.clone();
		l.swapCount = swaps;
		l.resetSwap = resetSwap;
		l.tileInterval = intervals;
		l.gigawattInterval = gwInterval;
		l.numGigawatts = gw;
		l.numBlanks = 1;
		return l;
	}

	/**
	 * Normal: 10 stages of two levels (odd levels reset the board and give 20 basic swaps; reverse, group
	 * and jump swaps arrive on levels 3, 5, 7; special tiles arrive stage by stage). Sandbox: 20 one-level
	 * stages with 99 of each swap. Broken: 10 one-level stages, each with more broken tiles to clear.
	 */
	static void levels() throws IOException {
		List<GameLevel> normal = new ArrayList<>(), sandbox = new ArrayList<>(), broken = new ArrayList<>();
		for (int n = 1; n <= 20; n++) {
			int stage = (n + 1) / 2;
			boolean odd = n % 2 == 1;
			int[] iv = {30, stage >= 3 ? 40 : 0, stage >= 5 ? 50 : 0, stage >= 2 ? 35 : 0, stage >= 4 ? 60 : 0, stage >= 6 ? 80 : 0};
			normal.add(level(n, odd ? (5 + stage) / 2 : (4 + stage) / 2, odd, new int[] {20, n == 3 ? 3 : 0, n == 5 ? 3 : 0, n == 7 ? 3 : 0},
				new boolean[] {odd, n == 1 || n == 3, n == 1 || n == 5, n == 1 || n == 7}, iv, stage >= 2 ? 40 : -1, stage >= 2 ? 2 : 0));
			sandbox.add(level(n, 3 + n / 2, true, new int[] {99, 99, 99, 99}, new boolean[] {n == 1, n == 1, n == 1, n == 1},
				new int[] {30, 40, 50, 35, 0, 0}, -1, 0));
		}
		for (int n = 1; n <= 10; n++) {
			GameLevel l = level(n, 0, true, new int[] {15, 2, 2, 3}, new boolean[] {true, true, true, true}, new int[] {30, 40, 0, 0, 0, 0}, 40, 2);
			l.brokenTileIndices = new int[n + 1];
			for (int i = 0; i <= n; i++) l.brokenTileIndices[i] = 63 - (i * 5 + n) % 32;
			broken.add(l);
		}
		writeLevels("levels/levels_normal.dat", normal);
		writeLevels("levels/levels_sandbox.dat", sandbox);
		writeLevels("levels/levels_broken.dat", broken);
	}

	static void writeLevels(String path, List<GameLevel> levels) throws IOException {
		Files.createDirectories(out.resolve(path).getParent());
		try (ObjectOutputStream o = new ObjectOutputStream(Files.newOutputStream(out.resolve(path)))) {
			GameLevelPackHeader h = new GameLevelPackHeader();
			h.numLevels = levels.size();
			o.writeObject(h);
			for (GameLevel l : levels) o.writeObject(l);
		}
	}

	// ---- audio: one short silent Ogg Vorbis under every name ------------------------------------

	static void audio() throws Exception {
		String sfx = "addScoreLoop apocalypseSwap bonusAndSwapListings homeButtonDown homeButtonUp backButton nextButton playButtonDown playButtonUp "
			+ "restartButtonDown restartButtonUp CASCADE1 CASCADE2 CASCADE3 CASCADE4 EARN_GW newSwaps endLevelBell plusSwapsBonus swapStamp swapStampLeadup "
			+ "endOfGame gameEnd GW_tile_appear GW_tile_away_v4 group_jump_swap_land jump_swap_launch KeyboardAppear KeyboardClose almost_out_of_swaps coverUp "
			+ "multiBonus menuSlide panelDown panelDownLand coverUpAndLand make_reverse_swap SelectTile stamp_letter_into_blank SwapTiles TileFalling TileLand "
			+ "anchor_tile_land tap_anchor_tile TapHotTile TOXIC_TILE_touch TOXIC_tile_away 200pts upgrade-button-activate-5 USE-INSTANT-SWAP-REFILL welderSign "
			+ "Form_Word formBonus clearUnderBlackSpace reward_word_form wordFormed_noPoints reward_word_form_bonus ACTIVATE-THE-WRENCH";
		String music = "ambient1 ambient2 hotTiles brokenTiles TOXIC_AMB_1 TOXIC_AMB_2 GW-AMB-2 lowSwaps homescreen";
		File wav = File.createTempFile("silence", ".wav"), ogg = new File(wav.getPath() + ".ogg");
		int samples = 2205;
		DataOutputStream o = new DataOutputStream(new FileOutputStream(wav));
		o.writeBytes("RIFF");
		o.writeInt(Integer.reverseBytes(36 + samples * 2));
		o.writeBytes("WAVEfmt ");
		o.write(new byte[] {16, 0, 0, 0, 1, 0, 1, 0});
		o.writeInt(Integer.reverseBytes(22050));
		o.writeInt(Integer.reverseBytes(44100));
		o.write(new byte[] {2, 0, 16, 0});
		o.writeBytes("data");
		o.writeInt(Integer.reverseBytes(samples * 2));
		o.write(new byte[samples * 2]);
		o.close();
		new ProcessBuilder("oggenc", "-Q", "-q", "0", "-s", "1", "-o", ogg.getPath(), wav.getPath()).inheritIO().start().waitFor();
		byte[] data = Files.readAllBytes(ogg.toPath());
		for (String n : sfx.split(" ")) { Files.createDirectories(out.resolve("audio/sfx")); Files.write(out.resolve("audio/sfx/" + n + ".ogg"), data); }
		for (String n : music.split(" ")) { Files.createDirectories(out.resolve("audio/music")); Files.write(out.resolve("audio/music/" + n + ".ogg"), data); }
		wav.delete();
		ogg.delete();
	}
}
