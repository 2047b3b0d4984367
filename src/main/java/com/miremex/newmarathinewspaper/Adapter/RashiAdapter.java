/*
 * Binds rashi rows with a name and an image. On a tap it shows the name in a toast and opens the
 * entry's URL in WebViewDetailActivity. No fromNotification extra is passed, so leaving that page
 * follows its ordinary Back path rather than opening MainActivity.
 */
package com.miremex.newmarathinewspaper.Adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.newmarathinewspaper.Activity.AllRashiActivity;
import com.miremex.newmarathinewspaper.Activity.WebViewDetailActivity;
import com.miremex.newmarathinewspaper.POJO.Rashi;
import com.miremex.newmarathinewspaper.R;
import com.miremex.newmarathinewspaper.ViewHolder.RashiViewholder;

import java.util.List;

public class RashiAdapter extends RecyclerView.Adapter<RashiViewholder> {
    AllRashiActivity context;
    List<Rashi> list;

    public RashiAdapter(AllRashiActivity context, List<Rashi> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RashiViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RashiViewholder(LayoutInflater.from(context).inflate(R.layout.rashi_row, parent, false),
                context);
    }

    @Override
    public void onBindViewHolder(@NonNull RashiViewholder holder, final int position) {
        // The image name is relative, so the news_app base URL is put in front of it before the
        // holder loads it.
        holder.setData(list.get(position).getName(), "http://news-api.example/news_app/" + list.get(position).getImage());

        // Opens the page of this rashi
        holder.mainHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read at click time from the index captured when the row was bound.
                // Its URL is logged before the activity starts.
                Toast.makeText(context, list.get(position).getName(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, WebViewDetailActivity.class);
                intent.putExtra("url", list.get(position).getUrl());
                Log.i("RASHI", list.get(position).getUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
