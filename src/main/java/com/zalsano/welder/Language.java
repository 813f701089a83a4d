package com.zalsano.welder;

public class Language {
	public static final String DEFAULT_ISO_CODE = "en";
	public static final char NULL_CHARACTER = '\u0000';
	public static final GameLetter SPACE_CHARACTER = new GameLetter(' ', LetterTier.INVALID, -1);

	private static final String LANG_FOLDER_PREFIX = "lang/";
	public static final int MIN_WORD_LENGTH = 4;
	public static final int MAX_WORD_LENGTH = 8;
	
	// language details
	private String isoCode;
	private LanguageRules ruleset;
	public Alphabet alphabet;
	
	// dictionary
	private Dawg dict;
	private Dawg properNouns;
	
	private boolean initialized;
	
	public void load(String languageIsoCode) {
		isoCode = languageIsoCode;
		loadAlphabet();
		loadDictionary();
		loadProperNouns();
		loadRules();
		initialized = true;
	}
	
	private void loadDictionary() {
		dict = Welder.assetMgr.get(getDictionaryFilename(), Dawg.class);
	}
	
	private void loadProperNouns() {
		properNouns = Welder.assetMgr.get(getProperNounFilename(), Dawg.class);
	}
	
	private void loadRules() {
        String rulesFile = LANG_FOLDER_PREFIX + isoCode + "/language.json";
		ruleset = Settings.load(rulesFile, LanguageRules.class);
	}
	
	private void loadAlphabet() {
        String alphaFile = LANG_FOLDER_PREFIX + isoCode + "/alphabet.json";
		AlphabetDefinition def = Settings.load(alphaFile, AlphabetDefinition.class);
		alphabet = new Alphabet(def.letters, def.tiers, def.vowels);
		alphabet.setWeights(def.defaultWeights);
	}
	
	public int getNumLetters() {
		return alphabet.getNumLetters();
	}
	
	public Dictionary getDictionary() {
		return dict;
	}
	
	public boolean isInitialized() {
		return initialized;
	}
	
	public void setWeights(float[] newWeights) {
		alphabet.setWeights(newWeights);
	}
	
	public GameLetter validateLetter(GameLetter letter, TileTally tally) {
		boolean needsFix = false;
		
		// check individual letter limits
		for (LetterLimit rule : ruleset.letterLimit) {
			if ((letter.value == rule.letter) && (tally.letters[letter.index] > rule.max)) {
				needsFix = true;
				alphabet.ignoreLetterIndex(letter.index);
			}
		}
		// check tier limits
		for (TierLimit rule : ruleset.tierLimit) {
			if ((letter.tier == rule.tier) && (tally.tiers[letter.tier.ordinal()] > rule.max)) {
				needsFix = true;
				alphabet.ignoreTier(letter.tier);
			}
		}
		GameLetter validLetter = letter;
		if (needsFix) {
			validLetter = alphabet.getRegulatedLetter();
		}
		
		alphabet.clearIgnoreFlags();
		return validLetter;
	}
	
	public int numDesiredVowels() {
		return ruleset.minVowelsOnBoard;
	}
	
	public SpreadGoal[] getSpreadGoals() {
		return ruleset.spreadGoal;
	}
	
	public static String getDictionaryFilename() {
		return LANG_FOLDER_PREFIX + getLanguageIsoCode() + "/WordReference.daw";
	}
	
	public static String getProperNounFilename() {
		return LANG_FOLDER_PREFIX + getLanguageIsoCode() + "/ProperNounReference.daw";
	}
	
	public static String getLanguageIsoCode() {
		return DEFAULT_ISO_CODE;
	}

	public static String getStringsFilename() {
		String langIso = getLanguageIsoCode();
		return String.format("%s%s/strings_%s.json", LANG_FOLDER_PREFIX, langIso, langIso);
	}
	
	public boolean isProperNoun(String testStr) {
		return properNouns.contains(testStr);
	}
	
}
