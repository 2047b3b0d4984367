/*
 * Holds the views of one category row, looked up by id once when the holder is built, and fills
 * them on each bind through setData, which sets the label text and loads the image asynchronously.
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

public class CategoryViewholder extends RecyclerView.ViewHolder {
    public ImageView categoryImage;
    public TextView categoryName;
    public LinearLayout mainHolder;
    public AppCompatActivity context;

    /**
     * The inflated layout must contain the three ids looked up here, since findViewById returns
     * null for a missing id and the field would stay null.
     */
    public CategoryViewholder(@NonNull View itemView,AppCompatActivity context) {
        super(itemView);
        categoryImage=itemView.findViewById(R.id.cat_image);
        categoryName=itemView.findViewById(R.id.cat_name);
        mainHolder=itemView.findViewById(R.id.main_cat_holder);
        this.context=context;
    }

    public void setData(String name, String image){
        categoryName.setText(name);
        // The grey placeholder shows while the load runs and stays if it fails.
        Picasso.get()
                .load(image)
                .placeholder(R.drawable.grey_placehlder)
                .error(R.drawable.grey_placehlder)
                .into(categoryImage);
    }
}
