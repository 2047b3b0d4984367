/*
 * Binds categories to rows. On a tap it stores the category's name in the shared
 * Constants.CATEGORY and asks MainActivity to fetch news again. The name travels through the
 * shared field rather than through the call, since getAllNews receives only the base URL and 0.
 */
package com.miremex.newmarathinewspaper.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.newmarathinewspaper.Activity.MainActivity;
import com.miremex.newmarathinewspaper.Other.Constants;
import com.miremex.newmarathinewspaper.POJO.Category;
import com.miremex.newmarathinewspaper.R;
import com.miremex.newmarathinewspaper.ViewHolder.CategoryViewholder;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewholder> {
    MainActivity context;
    List<Category> list;

    public CategoryAdapter(MainActivity context, List<Category> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public CategoryViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewholder(LayoutInflater.from(context).inflate(R.layout.category_row, parent, false),
                context);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewholder holder, final int position) {
        // The image path from the server is relative, so the news_app base URL is put in front of
        // it.
        holder.setData(list.get(position).getCat_display_name(), "http://news-api.example/news_app/" + list.get(position).getCat_image());

        // Picking this category reloads the feed from its first page

        holder.mainHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time, so the tap reads whatever item sits
                // at that index when it is clicked.
                Constants.CATEGORY = list.get(position).getCat_name();
                context.getAllNews("http://news-api.example/news_app/getAllnews.php?dbname=marathi_news&&", 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
