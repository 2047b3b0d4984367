/*
 * Shows the rashis from the GET_RASHI endpoint in a grid, with JsonListActivity doing the request
 * and RashiAdapter binding each parsed Rashi.
 */
package com.miremex.newmarathinewspaper.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.newmarathinewspaper.Adapter.RashiAdapter;
import com.miremex.newmarathinewspaper.Other.Constants;
import com.miremex.newmarathinewspaper.POJO.Rashi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rashis in a grid; tapping one opens its page.
 */
public class AllRashiActivity extends JsonListActivity<Rashi> {

    @Override
    protected String url() {
        return Constants.API_URL + Constants.GET_RASHI;
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        // Three columns per row, so twelve items would fill four rows.
        return new GridLayoutManager(this, 3);
    }

    @Override
    protected Rashi parse(JSONObject obj) throws JSONException {
        // The object's url key becomes the Rashi's url; a missing key throws and no list is shown.
        return new Rashi(obj.getString("name"), obj.getString("image"), obj.getString("url"));
    }

    @Override
    protected RecyclerView.Adapter adapter(List<Rashi> list) {
        return new RashiAdapter(this, list);
    }
}
