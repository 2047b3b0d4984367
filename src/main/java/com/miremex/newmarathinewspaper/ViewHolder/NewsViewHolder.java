/*
 * Binds one news card: the constructor looks up the headline, description, time, category,
 * counters, share and like controls and source logo from the card layout and exposes them as
 * public fields for the caller to fill. setNewsSource is the only binding done here; it sets the
 * source label and picks a logo URL from the source name.
 */
package com.miremex.newmarathinewspaper.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.miremex.newmarathinewspaper.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsViewHolder extends RecyclerView.ViewHolder {
    public ImageView newsImage;
    public TextView newsHeadline, categoryName, newsDescription, newsTime, sourceName, likeCount, shareCount;
    public LinearLayout shareWPBtn, likeLayout;
    public ImageView likeBtn;
    public CardView sharedView;
    public CircleImageView sourceImage;
    public RelativeLayout clickablelayout;

    /**
     * Each lookup runs once per holder, not per bind; an id absent from the inflated layout leaves
     * its field null.
     */
    public NewsViewHolder(@NonNull View itemView) {
        super(itemView);
        newsImage = itemView.findViewById(R.id.news_image);
        newsHeadline = itemView.findViewById(R.id.news_headline);
        newsDescription = itemView.findViewById(R.id.news_description);
        newsTime = itemView.findViewById(R.id.news_time);
        categoryName = itemView.findViewById(R.id.news_category_name);
        likeCount = itemView.findViewById(R.id.like_count);
        sourceName = itemView.findViewById(R.id.news_source_name);
        shareWPBtn = itemView.findViewById(R.id.whatsapp_share);
        shareCount = itemView.findViewById(R.id.share_count);
        sharedView = itemView.findViewById(R.id.shared_view);
        sourceImage = itemView.findViewById(R.id.news_source_image);
        clickablelayout = itemView.findViewById(R.id.clickable_layout);
        likeLayout = itemView.findViewById(R.id.like_layout);
        likeBtn = itemView.findViewById(R.id.like_btn);
    }

    /**
     * newsSource must be non-null, because equalsIgnoreCase is called on it right after the text
     * is set.
     */
    public void setNewsSource(String newsSource, Context context) {
        sourceName.setText(newsSource);
        // The two named sources match regardless of case, but the URL is built from newsSource as
        // passed, so a capitalised argument requests a capitalised file name.
        if (newsSource.equalsIgnoreCase("sambad")) {
            Picasso.get()
                    .load("http://newsimages.example/news_app//images/" + newsSource + ".png")
                    .placeholder(R.drawable.grey_placehlder)
                    .error(R.drawable.grey_placehlder)
                    .into(sourceImage);
        } else if (newsSource.equalsIgnoreCase("Dharitree")) {
            // Same load as the first branch, reached by the second recognised name; both show the
            // grey placeholder while loading and on failure.
            Picasso.get()
                    .load("http://newsimages.example/news_app//images/" + newsSource + ".png")
                    .placeholder(R.drawable.grey_placehlder)
                    .error(R.drawable.grey_placehlder)
                    .into(sourceImage);
        } else {
            // Any other source falls back to the default logo
            Picasso.get()
                    .load("http://newsimages.example/news_app//images/otv.PNG")
                    .placeholder(R.drawable.grey_placehlder)
                    .error(R.drawable.grey_placehlder)
                    .into(sourceImage);
        }
    }

}
