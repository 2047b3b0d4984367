/*
 * Lists newspapers from the GET_NEWSPAPER endpoint in a two-column grid; JsonListActivity performs
 * the request and NewsPaperAdapter binds each parsed NewsPaper.
 */
package com.miremex.newmarathinewspaper.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.newmarathinewspaper.Adapter.NewsPaperAdapter;
import com.miremex.newmarathinewspaper.Other.Constants;
import com.miremex.newmarathinewspaper.POJO.NewsPaper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All newspapers in a grid; tapping one opens its e-paper.
 */
public class NewsPaperActivity extends JsonListActivity<NewsPaper> {

    @Override
    protected String url() {
        return Constants.API_URL + Constants.GET_NEWSPAPER;
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        return new GridLayoutManager(this, 2);
    }

    @Override
    protected NewsPaper parse(JSONObject obj) throws JSONException {
        // Argument order follows the NewsPaper constructor: website, epaper, then image, read from
        // keys of the same names; a missing key throws JSONException and no adapter is set.
        return new NewsPaper(obj.getString("website"), obj.getString("epaper"), obj.getString("image"));
    }

    @Override
    protected RecyclerView.Adapter adapter(List<NewsPaper> list) {
        return new NewsPaperAdapter(this, list);
    }
}
