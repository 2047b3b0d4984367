/*
 * Holds the server base URL, the endpoint paths with the database query parameter already
 * attached, and a few mutable values shared across the app.
 */
package com.miremex.newmarathinewspaper.Other;

public class Constants {

    /**
     * Prepended as the first query parameter of every endpoint path below.
     */
    private static final String DBNAME = "dbname=demo_marathi_news";

    /**
     * The endpoint constants are relative and are joined to this base, as in API_URL + SET_FAV +
     * "userid=...".
     */
    public static final String API_URL = "http://news-api.example/demo_news/";
    public static final String GET_RASHI = "getRashiList.php?" + DBNAME;
    public static final String GET_LATEST_NEWS = "getLatestNews.php?" + DBNAME;
    public static final String GET_EXIT_NEWS = "getLatestNews2.php?" + DBNAME;
    /**
     * Paths ending in "&&" or "=" expect the caller to append the next parameter or its value. For
     * example, SET_FAV + "userid=0&newsid=7" gives
     * setFavouriteNews.php?dbname=demo_marathi_news&&userid=0&newsid=7.
     */
    public static final String GET_YOUTUBE_KEY = "getApiKey.php?" + DBNAME + "&&package=";
    public static final String GET_FORCE_UPDATE = "getForceUpdate.php?" + DBNAME + "&&";
    public static final String GET_LIVE = "getLiveList.php?" + DBNAME;
    public static final String GET_CATEGORY = "getAllCategory.php?" + DBNAME + "&&";
    public static final String GET_NEWS = "getAllnews.php?" + DBNAME + "&&";
    public static final String GET_NEWS_BY_ID = "getNewsById.php?" + DBNAME + "&&id=";
    public static final String GET_USER_ID = "getUserId.php?" + DBNAME + "&&";
    public static final String SET_CONTACT = "sendContactUs.php?" + DBNAME + "&&";
    public static final String GET_LIKED_NEWS = "getAllLikednews.php?" + DBNAME + "&&";
    public static final String SET_FAV = "setFavouriteNews.php?" + DBNAME + "&&";
    public static final String SET_ADD_NEWS = "sendAddNewspaper.php?" + DBNAME;
    public static final String SET_SHARED = "setSharedNews.php?" + DBNAME + "&&quoteid=";
    public static final String SET_CLICKED = "setClickedNews.php?" + DBNAME + "&&quoteid=";
    public static final String SET_RATING = "setRating.php?" + DBNAME + "&&userid=";
    public static final String GET_NEWSPAPER = "getNewsPapers.php?" + DBNAME + "&&";


    /**
     * These three fields are not final and may be reassigned at runtime. USER_ID is read when
     * NewsFragment builds its favourite URL, so until reassigned it holds "0".
     */
    public static String YOUTUBE_API_KEY = "test";
    public static String CATEGORY = "all";
    public static String USER_ID = "0";

    public static final String LAST_UPDATE = "30-05-2020";

}
