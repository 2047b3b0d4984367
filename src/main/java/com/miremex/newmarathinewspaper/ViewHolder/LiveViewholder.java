/*
 * Holds the views of one live row, found once in the constructor; setData then writes the name and
 * loads the image, with the newspaper drawable as placeholder and error fallback.
 */
package com.miremex.newmarathinewspaper.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.miremex.newmarathinewspaper.R;

public class LiveViewholder extends RecyclerView.ViewHolder {
    public ImageView liveImage;
    public TextView liveName;
    public RelativeLayout mainHolder;
    public AppCompatActivity context;
    public LiveViewholder(@NonNull View itemView,AppCompatActivity context) {
        super(itemView);
        liveImage=itemView.findViewById(R.id.live_image);
        liveName=itemView.findViewById(R.id.live_name);
        mainHolder=itemView.findViewById(R.id.live_main);
        this.context=context;
    }

    /**
     * Runs on every bind, so a reused holder has both its text and its image target overwritten,
     * and Picasso's into drops any earlier load still pending for the same ImageView.
     */
    public void setData(String name, String image){
        liveName.setText(name);
        Picasso.get()
                .load(image)
                .placeholder(R.drawable.news_paper)
                .error(R.drawable.news_paper)
                .into(liveImage);
    }
}
