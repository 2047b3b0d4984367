/*
 * Shows a newspaper as a tappable image: setData loads the picture from paperSite and installs a
 * click listener that starts WebViewDetailActivity, passing epaper under the "url" extra. The
 * constructor looks up only the image view.
 */
package com.miremex.newmarathinewspaper.ViewHolder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.miremex.newmarathinewspaper.Activity.WebViewDetailActivity;
import com.miremex.newmarathinewspaper.R;

public class NewsPaperViewholder extends RecyclerView.ViewHolder {
    private ImageView paperImage;
    private LinearLayout ePaper, webSite;
    public AppCompatActivity context;

    public NewsPaperViewholder(@NonNull View itemView,AppCompatActivity context) {
        super(itemView);
        paperImage = itemView.findViewById(R.id.paper_image);
        this.context = context;
    }

    public void setData(String name, final String epaper, String paperSite) {
        Picasso.get()
                .load(paperSite)
                .placeholder(R.drawable.news_paper)
                .error(R.drawable.news_paper)
                .into(paperImage);
        // Setting the listener on each bind replaces the previous one, so a recycled holder opens
        // the paper it currently shows.
        paperImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored activity is used both to build the intent and to start it.
                Intent intent = new Intent(context, WebViewDetailActivity.class);
                intent.putExtra("url", epaper);
                context.startActivity(intent);
            }
        });
    }
}
