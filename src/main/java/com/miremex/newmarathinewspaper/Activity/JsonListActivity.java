/*
 * onCreate inflates activity_list, sets the subclass's layout manager, then queues a Volley GET to
 * url(). On response every array element goes through parse into the list field, and adapter(list)
 * is set once after the loop. Subclasses supply all four hooks.
 */
package com.miremex.newmarathinewspaper.Activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.miremex.newmarathinewspaper.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen that GETs a JSON array from the server and lists it: each subclass names the URL, turns
 * one object into an item and gives the list its layout manager and adapter.
 */
public abstract class JsonListActivity<T> extends AppCompatActivity {
    /**
     * Filled only in the response callback; the adapter receives this same list object.
     */
    private ArrayList<T> list = new ArrayList<>();

    protected abstract String url();

    protected abstract RecyclerView.LayoutManager layoutManager();

    protected abstract T parse(JSONObject obj) throws JSONException;

    protected abstract RecyclerView.Adapter adapter(List<T> list);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        final RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(layoutManager());

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url(), null,
                new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Items are added one by one; if parse throws partway, the items already added
                    // stay in the list but setAdapter is skipped, so nothing is shown.
                    for (int i = 0; i < response.length(); i++) {
                        list.add(parse(response.getJSONObject(i)));
                    }
                    recyclerView.setAdapter(adapter(list));
                } catch (JSONException e) {
                    Log.i("Error", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // A new request queue is created on each onCreate.
        Volley.newRequestQueue(this).add(request);
    }
}
