/*
 * Builds one news page from a position by reading the matching item from MainActivity.newsList,
 * then fills in the image, headline, description, relative age and like count. Tapping the page
 * body opens the item's link in WebViewDetailActivity. Tapping the like area or button sends a
 * favourite request, and its JSON reply sets the heart icon and shows a toast. The arguments
 * bundle carries only the position, so the shared list must still hold that index when the view is
 * created.
 */
package com.miremex.newmarathinewspaper.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.miremex.newmarathinewspaper.Activity.MainActivity;
import com.miremex.newmarathinewspaper.Activity.WebViewDetailActivity;
import com.miremex.newmarathinewspaper.Other.ApiCall;
import com.miremex.newmarathinewspaper.Other.Constants;
import com.miremex.newmarathinewspaper.POJO.News;
import com.miremex.newmarathinewspaper.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class NewsFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private ImageView likeBtn;

    /**
     * Only the index goes into the arguments bundle, which the framework keeps when it re-creates
     * the fragment. onCreateView looks the item up again by that index.
     */
    public static NewsFragment newInstance(int index, News news) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Set in onCreateView and read later by the click listeners, so they act on the item shown on
     * this page.
     */
    public News news;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        int index = this.getArguments().getInt(ARG_SECTION_NUMBER);

        ImageView image = view.findViewById(R.id.news_image);
        TextView headLine = view.findViewById(R.id.news_headline);
        TextView timetv = view.findViewById(R.id.news_time);
        TextView description = view.findViewById(R.id.news_description);
        TextView likecount = view.findViewById(R.id.like_count);


        // Throws if the shared list has fewer than index + 1 items.
        news = MainActivity.newsList.get(index);


        Picasso.get().load(news.getImageSrc()).placeholder(R.drawable.grey_placehlder).error(R.drawable.grey_placehlder).into(image);
        // Turns the HTML apostrophe entity into a plain apostrophe in both the headline and the
        // description.
        headLine.setText(news.getHeadLine().replaceAll("&#039;","\'"));
        description.setText(news.getDescription().replaceAll("&#039;","\'"));


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();

        // Stays 0 if the time string does not parse as dd/MM/yyyy HH:mm:ss, so the label then
        // reads 0 seconds ago.
        long timeDifference = 0;
        try {
            Date past = simpleDateFormat.parse(news.getTime());
            timeDifference = date.getTime() - past.getTime();

        } catch (ParseException e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }





        // Splits the elapsed milliseconds into units. For example, 90000 ms gives seconds 30,
        // minute 1, hour 0 and days 0, so the label reads 1 minutes ago.
        long seconds = timeDifference / 1000 % 60;
        long minute = timeDifference / (60 * 1000) % 60;
        long hour = timeDifference / (60 * 60 * 1000) % 24;
        long days = timeDifference / (24 * 60 * 60 * 1000);
        // A month is taken as 30 days, so 45 days shows 1 months ago.
        long months = days / 30;



        // The largest nonzero unit wins and the smaller units are dropped.
        if(months>0)
            timetv.setText(months+" months ago");
        else if (days>0)
            timetv.setText(days+" days ago");
       else if (hour>0)
            timetv.setText(hour+" hours ago");
        else if (minute>0)
            timetv.setText(minute+" minutes ago");
        else
            timetv.setText(seconds+" seconds ago");


        RelativeLayout clickableLayout = view.findViewById(R.id.clickable_layout);
        clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), WebViewDetailActivity.class);
                intent.putExtra("url", news.getLink());
                getActivity().startActivity(intent);
            }
        });

        likecount.setText(""+news.getLikeCount());

        // The wider like area forwards its tap to the button, so both trigger the same request.
        LinearLayout likeBtnLayout = view.findViewById(R.id.like_layout);
        likeBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // likeBtn is assigned further down this method, before the view is returned, so it
                // is set by the time any tap arrives.
                likeBtn.performClick();
            }
        });

        likeBtn = view.findViewById(R.id.like_btn);
        {
            likeBtn.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("StaticFieldLeak")
                @Override
                public void onClick(View v) {



                    // The request URL carries Constants.USER_ID and this item's id as query
                    // values, appended after the trailing separator of SET_FAV.
                    new ApiCall() {
                        @Override
                        public void getData(String string) {

                            try {
                                // Any parse failure or a missing isFavourite key falls through to
                                // the error toast below.
                                JSONObject jsonObject = new JSONObject(string);
                                // The reply, not the current icon, decides the new state, so the
                                // icon follows whatever the server reports.
                                if(jsonObject.getBoolean("isFavourite")){
                                    likeBtn.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.liked));
                                    Toast.makeText(getActivity(), "Added to favorite", Toast.LENGTH_SHORT).show();
                                }

                                else {
                                    likeBtn.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.not_liked));
                                    Toast.makeText(getActivity(), "Removed from favorite", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "Error : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }.execute(Constants.API_URL +Constants.SET_FAV+"userid="+Constants.USER_ID+"&newsid="+news.getId());

                    Log.i("FavLink",Constants.API_URL +Constants.SET_FAV+"userid="+Constants.USER_ID+"&newsid="+news.getId());
                }
            });
        }

        return view;
    }


}
