/*
 * Builds the URL from GET_LIKED_NEWS and Constants.USER_ID, copies each returned JSON object field
 * by field into a News, and hands the list to NewsAdapter in a vertical layout, with
 * JsonListActivity doing the request.
 */
package com.miremex.newmarathinewspaper.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.newmarathinewspaper.Adapter.NewsAdapter;
import com.miremex.newmarathinewspaper.Other.Constants;
import com.miremex.newmarathinewspaper.POJO.News;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The news that the user has liked.
 */
public class BookmarkNewsActivity extends JsonListActivity<News> {

    @Override
    protected String url() {
        // The user id is appended straight after GET_LIKED_NEWS, and USER_ID is read when onCreate
        // calls url(), so a later change does not affect a screen already open.
        return Constants.API_URL + Constants.GET_LIKED_NEWS + "userid=" + Constants.USER_ID;
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected News parse(JSONObject obj) throws JSONException {
        News newsData = new News();
        newsData.setHeadLine(obj.getString("headline"));
        newsData.setDescription(obj.getString("description"));
        newsData.setImageSrc(obj.getString("image_url"));
        newsData.setLikeCount(obj.getInt("like_count"));
        newsData.setId(obj.getInt("id"));
        newsData.setCat_name(obj.getString("cat_name"));
        newsData.setNews_source(obj.getString("news_source"));
        newsData.setShare_count(obj.getInt("share_count"));
        newsData.setLink(obj.getString("link"));
        newsData.setTime(obj.getString("news_time"));
        // Some JSON keys differ from the setter names (image_url, news_time, isliked); getInt and
        // getBoolean throw JSONException on an absent or unconvertible value, stopping the whole
        // list.
        newsData.setLiked(obj.getBoolean("isliked"));
        return newsData;
    }

    @Override
    protected RecyclerView.Adapter adapter(List<News> list) {
        return new NewsAdapter(this, list);
    }
}
