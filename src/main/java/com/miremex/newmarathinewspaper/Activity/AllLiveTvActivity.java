/*
 * Lists live channels in one vertical column: JsonListActivity fetches the array from the GET_LIVE
 * endpoint, this class turns each object into a Live, and LiveAdapter shows them.
 */
package com.miremex.newmarathinewspaper.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.newmarathinewspaper.Adapter.LiveAdapter;
import com.miremex.newmarathinewspaper.Other.Constants;
import com.miremex.newmarathinewspaper.POJO.Live;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live channels; tapping one plays its video.
 */
public class AllLiveTvActivity extends JsonListActivity<Live> {

    @Override
    protected String url() {
        return Constants.API_URL + Constants.GET_LIVE;
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected Live parse(JSONObject obj) throws JSONException {
        // Each object must carry name, image and video_id; getString throws JSONException if any
        // is missing, which ends the parent's loop before the adapter is set.
        return new Live(obj.getString("name"), obj.getString("image"), obj.getString("video_id"));
    }

    @Override
    protected RecyclerView.Adapter adapter(List<Live> list) {
        return new LiveAdapter(this, list);
    }
}
