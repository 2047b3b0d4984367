package com.miremex.newmarathinewspaper.Activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.miremex.newmarathinewspaper.Adapter.NewsAdapter;
import com.miremex.newmarathinewspaper.Other.Constants;
import com.miremex.newmarathinewspaper.POJO.News;
import com.miremex.newmarathinewspaper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The news that the user has liked.
 */
public class BookmarkNewsActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ArrayList<News> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                Constants.API_URL + Constants.GET_LIKED_NEWS + "userid=" + Constants.USER_ID, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject obj = response.getJSONObject(i);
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
                        newsData.setLiked(obj.getBoolean("isliked"));
                        list.add(newsData);
                    }
                    recyclerView.setAdapter(new NewsAdapter(BookmarkNewsActivity.this, list));
                } catch (JSONException e) {
                    Log.i("Error", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Volley.newRequestQueue(this).add(request);
    }
}
