/*
 * Holds one row of the rashi list: the constructor finds the image, name and container views once,
 * and setData writes the name and loads the image, showing the horo drawable while loading or
 * after a failed load.
 */
package com.miremex.newmarathinewspaper.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.miremex.newmarathinewspaper.R;

public class RashiViewholder extends RecyclerView.ViewHolder {
    public ImageView rashiImage;
    public TextView rashiName;
    public LinearLayout mainHolder;
    public AppCompatActivity context;
    public RashiViewholder(@NonNull View itemView, AppCompatActivity context) {
        super(itemView);
        rashiImage=itemView.findViewById(R.id.rashi_image);
        rashiName=itemView.findViewById(R.id.rashi_name);
        mainHolder=itemView.findViewById(R.id.rashi_main);
        this.context=context;
    }
    public void setData(String name, String image){
        rashiName.setText(name);
        // Picasso.get() returns the shared instance, so these loads share its cache with the other
        // holders.
        Picasso.get().load(image)
                .placeholder(R.drawable.horo)
                .error(R.drawable.horo)
                .into(rashiImage);
    }
}
