/*
 * Holds constants for eight languages: a two-letter code, a prefix made of that code and an
 * underscore, and an integer selection index for each. The "lo" language breaks the pattern, since
 * its prefix is "lao_". The prefix "wwl_" has no matching code or index.
 */
package com.eltalin.postman.data;

public class LANGUAGE_TYPE {

	public static final String LANGUAGE_EN = "en";
	public static final String LANGUAGE_CN = "cn";
	public static final String LANGUAGE_JA = "ja";
	public static final String LANGUAGE_LO = "lo";
	public static final String LANGUAGE_KM = "km";
	public static final String LANGUAGE_MS = "ms";
	public static final String LANGUAGE_IT = "it";
	public static final String LANGUAGE_DE = "de";

	public static final String LANGUAGE_CN_TYPE = "cn_";
	public static final String LANGUAGE_EN_TYPE = "en_";
	public static final String LANGUAGE_JA_TYPE = "ja_";
	public static final String LANGUAGE_LAO_TYPE = "lao_";
	public static final String LANGUAGE_KM_TYPE = "km_";
	public static final String LANGUAGE_MS_TYPE = "ms_";
	public static final String LANGUAGE_IT_TYPE = "it_";
	public static final String LANGUAGE_DE_TYPE = "de_";
	
	public static final String LANGUAGE_WWL_TYPE = "wwl_";


	/**
	 * Indexes run in steps of one from CN = 1: EN = 2, KM = 3, LO = 4, JA = 5, MS = 6, IT = 7, DE
	 * = 8. This order differs from the order of the code constants above, so an index cannot be
	 * used as a position in that list.
	 */
	public static final int LANGUAGE_SELECT_CN = 1;
	public static final int LANGUAGE_SELECT_EN = LANGUAGE_SELECT_CN + 1;
	public static final int LANGUAGE_SELECT_KM = LANGUAGE_SELECT_EN + 1;
	public static final int LANGUAGE_SELECT_LO = LANGUAGE_SELECT_KM + 1;
	public static final int LANGUAGE_SELECT_JA = LANGUAGE_SELECT_LO + 1;
	public static final int LANGUAGE_SELECT_MS = LANGUAGE_SELECT_JA + 1;
	public static final int LANGUAGE_SELECT_IT = LANGUAGE_SELECT_MS + 1;
	public static final int LANGUAGE_SELECT_DE = LANGUAGE_SELECT_IT + 1;
}
