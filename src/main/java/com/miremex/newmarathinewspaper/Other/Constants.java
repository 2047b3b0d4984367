package com.miremex.newmarathinewspaper.Other;

public class Constants {

    private static final String DBANME = "dbname=demo_marathi_news";

    public static final String API_URL = "http://news-api.example/demo_news/";
    public static final String GET_RASHI = "getRashiList.php?" + DBANME;
    public static final String GET_LATEST_NEWS = "getLatestNews.php?" + DBANME;
    public static final String GET_EXIT_NEWS = "getLatestNews2.php?" + DBANME;
    public static final String GET_YOUTUBE_KEY = "getApiKey.php?" + DBANME + "&&package=";
    public static final String GET_FORCE_UPDATE = "getForceUpdate.php?" + DBANME + "&&";
    public static final String GET_LIVE = "getLiveList.php?" + DBANME;
    public static final String GET_CATEGORY = "getAllCategory.php?" + DBANME + "&&";
    public static final String GET_NEWS = "getAllnews.php?" + DBANME + "&&";
    public static final String GET__NEWS = "getNewsById.php?" + DBANME + "&&id=";
    public static final String GET_USER_ID = "getUserId.php?" + DBANME + "&&";
    public static final String SET_CONTACT = "sendContactUs.php?" + DBANME + "&&";
    public static final String GET_LIKED_NEWS = "getAllLikednews.php?" + DBANME + "&&";
    public static final String SET_FAV = "setFavouriteNews.php?" + DBANME + "&&";
    public static final String SET_ADD_NEWS = "sendAddNewspaper.php?" + DBANME;
    public static final String SET_SHARED = "setSharedNews.php?" + DBANME + "&&quoteid=";
    public static final String SET_CLICKED = "setClickedNews.php?" + DBANME + "&&quoteid=";
    public static final String SET_RATING = "setRating.php?" + DBANME + "&&userid=";
    public static final String GET_NEWSPAPER = "getNewsPapers.php?" + DBANME + "&&";


    public static String YOUTUBE_API_KEY = "test";
    public static String CATEGORY = "all";
    public static String USER_ID = "0";

    public static final String LAST_UPDATE = "30-05-2020";

}
