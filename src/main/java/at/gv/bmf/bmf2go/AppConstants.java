package at.gv.bmf.bmf2go;

public final class AppConstants {
    /**
     * These are boxed types. Values from -128 to 127 come from the Integer and Long caches, so ==
     * happens to match there. For STATUS_OK and STATUS_BAD_REQUEST, a value boxed elsewhere may be
     * a different object, so compare with equals.
     */
    public static final Integer ZERO = 0;

    public static final Integer ONE = 1;

    public static final Long THREE_LONG = 3L;

    public static final Boolean FALSE_FLAG = false;

    public static final Long THIRTY_THREE = 33L;

    public static final Long NINE = 9L;

    public static final Long THIRTY_FOUR = 34L;

    public static final Long FORTY_FOUR = 44L;

    public static final Long ONE_LONG = 1L;

    public static final int[] ARRAY_14_15 = {14, 15};

    public static final int[] ARRAY_17_18 = {17, 18};

    public static final int[] ARRAY_16 = {16};

    public static final int[] ARRAY_19 = {19};

    public static final int[] ARRAY_13 = {13};

    public static final int[] ARRAY_21 = {21};

    public static final int[] ARRAY_20 = {20};

    public static final int[] ARRAY_SERIES_MAIN = {1, 2, 5, 6, 7, 8, 9, 10, 11, 12, 22, 23};

    public static final int[] ARRAY_3_4 = {3, 4};

    public static final Long SEVENTEEN_LONG = 17L;

    public static final Integer YEAR_2020 = 2020;

    /**
     * Each alias holds the very same object as its target, not a separate box.
     */
    public static final Integer ZERO_ALIAS = ZERO;

    public static final Long ONE_LONG_ALIAS = ONE_LONG;

    public static final Integer TWO = 2;

    public static final Integer ONE_ALIAS = ONE;

    public static final Long TWENTY_LONG = 20L;

    public static final Long TWENTY_TWO_LONG = 22L;

    public static final Long TWENTY_THREE_LONG = 23L;

    public static final Long ONE_LONG_REF = ONE_LONG_ALIAS;

    public static final Long TWO_LONG = 2L;

    public static final Long TWELVE_LONG = 12L;

    public static final Long TWENTY_ONE_LONG = 21L;

    public static final Integer STATUS_OK = 200;

    public static final Integer STATUS_OK_ALIAS = STATUS_OK;

    public static final Integer STATUS_BAD_REQUEST = 400;

    /**
     * Named views of the values above, as the screens use them.
     */
    public static final Integer FIRST_SUPPORTED_YEAR = YEAR_2020;

    public static final Integer MIN_YEAR = YEAR_2020;

    public static final Long BUSINESS_LUNCH_CATEGORY_ID = THIRTY_THREE;

    /**
     * Low-value asset (GWG) category; the net limit is 40000 cents.
     */
    public static final Long gwgCategoryId = NINE;

    public static final Long DEFAULT_OCCUPATION_GROUP_ID = ONE_LONG;

    /**
     * Occupation codes of UserEntity.getOccupation().
     */
    public static final Integer OCCUPATION_EMPLOYEE = ZERO_ALIAS;

    public static final Integer OCCUPATION_WORKER = ONE_ALIAS;

    public static final Integer OCCUPATION_RETIRED = TWO;

    /**
     * Changing to this status (retired) resets the occupation groups.
     */
    public static final Integer OCCUPATION_RESET_EMPLOYMENT_STATUS = OCCUPATION_RETIRED;

    /**
     * Business category 3 "Anlagenverkauf" (CategorySeeder.businessCategories): a sale of an asset.
     */
    public static final Long ASSET_SALE_CATEGORY = THREE_LONG;

    /**
     * Private categories 20 "Mobiliar Homeoffice" and 21 "Arbeitszimmer" (CategorySeeder.privateCategories).
     */
    public static final Long HOME_OFFICE_CATEGORY_ID = TWENTY_LONG;

    public static final Long WORK_ROOM_CATEGORY_ID = TWENTY_ONE_LONG;

    /**
     * Private categories 22 "Digitale Arbeitsmittel" and 23 "Abschreibungen Digitale Arbeitsmittel",
     * the pair DepreciationUtils maps onto each other.
     */
    public static final Long DIGITAL_DEPRECATION_CATEGORY_ID_1 = TWENTY_TWO_LONG;

    public static final Long DIGITAL_DEPRECATION_CATEGORY_ID_2 = TWENTY_THREE_LONG;

    /**
     * The GWG asset category (9) is written off in its first year, so its operation date cannot lie
     * before the first supported year.
     */
    public static final Long RESTRICTED_CATEGORY_ID = gwgCategoryId;

    public static final Integer MIN_OPERATION_YEAR = YEAR_2020;


}
