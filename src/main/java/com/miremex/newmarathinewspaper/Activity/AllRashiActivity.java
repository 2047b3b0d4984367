package com.miremex.newmarathinewspaper.Activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.miremex.newmarathinewspaper.Adapter.RashiAdapter;
import com.miremex.newmarathinewspaper.Other.Constants;
import com.miremex.newmarathinewspaper.POJO.Rashi;
import com.miremex.newmarathinewspaper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rashis in a grid; tapping one opens its page.
 */
public class AllRashiActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ArrayList<Rashi> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                Constants.API_URL + Constants.GET_RASHI, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject obj = response.getJSONObject(i);
                        list.add(new Rashi(obj.getString("name"), obj.getString("image"), obj.getString("url")));
                    }
                    recyclerView.setAdapter(new RashiAdapter(AllRashiActivity.this, list));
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
