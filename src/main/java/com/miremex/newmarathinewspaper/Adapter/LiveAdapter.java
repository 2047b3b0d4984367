/*
 * Binds live-channel rows, showing each entry's name and image. On a tap it opens
 * YoutubeLiveActivity with the entry's video id in the "video" extra, which that activity cues and
 * plays. The list is held as passed in, so the row count follows the list as it stands whenever
 * RecyclerView asks.
 */
package com.miremex.newmarathinewspaper.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.newmarathinewspaper.Activity.AllLiveTvActivity;
import com.miremex.newmarathinewspaper.Activity.YoutubeLiveActivity;
import com.miremex.newmarathinewspaper.POJO.Live;
import com.miremex.newmarathinewspaper.R;
import com.miremex.newmarathinewspaper.ViewHolder.LiveViewholder;

import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<LiveViewholder> {
    AllLiveTvActivity context;
    List<Live> list;

    public LiveAdapter(AllLiveTvActivity context, List<Live> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public LiveViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveViewholder(LayoutInflater.from(context).inflate(R.layout.live_row, parent, false),
                context);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewholder holder, final int position) {
        // The image name is relative, so the news_app base URL is put in front of it to form the
        // address given to the holder.
        holder.setData(list.get(position).getName(), "http://news-api.example/news_app/" + list.get(position).getImage());

        // Opens the live video of this row
        holder.mainHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is fixed when the row is bound, so the tapped item is read from the
                // list at that index at click time.
                Intent intent = new Intent(context, YoutubeLiveActivity.class);
                intent.putExtra("video", list.get(position).getVideoId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
