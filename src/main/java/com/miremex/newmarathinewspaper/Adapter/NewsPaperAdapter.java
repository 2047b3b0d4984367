/*
 * Binds newspaper rows by giving the holder each entry's website name, e-paper link and full image
 * URL. The adapter sets no click listener of its own; it passes the activity to the holder
 * instead.
 */
package com.miremex.newmarathinewspaper.Adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.newmarathinewspaper.Activity.NewsPaperActivity;
import com.miremex.newmarathinewspaper.POJO.NewsPaper;
import com.miremex.newmarathinewspaper.R;
import com.miremex.newmarathinewspaper.ViewHolder.NewsPaperViewholder;

import java.util.List;

public class NewsPaperAdapter extends RecyclerView.Adapter<NewsPaperViewholder> {
    private NewsPaperActivity context;
    private List<NewsPaper> list;

    public NewsPaperAdapter(NewsPaperActivity context, List<NewsPaper> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public NewsPaperViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsPaperViewholder(LayoutInflater.from(context).inflate(R.layout.paper_row, parent, false),
                context);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsPaperViewholder holder, int position) {
        String cName = list.get(position).getWebsite();
        String cLink = list.get(position).getEpaper();
        // The server gives a relative image path, so the news_app base URL is put in front of it
        // before the holder receives it.
        String cUrl = "http://news-api.example/news_app/" + list.get(position).getImage();
        holder.setData(cName, cLink, cUrl);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
