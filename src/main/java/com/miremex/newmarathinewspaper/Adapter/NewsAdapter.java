/*
 * Binds news items to rows and connects each row's actions to server calls. Binding decodes HTML
 * entities in the text, loads the image with Picasso and turns the item's time into a relative
 * "ago" label. Each tap also reports to the server through ApiCall. Sharing sends the headline,
 * link and an app message to one fixed messaging package. Tapping a row records the click and
 * opens the link in WebViewDetailActivity. The like button toggles a favourite and updates the
 * count on screen from the server's reply.
 */
package com.miremex.newmarathinewspaper.Adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.miremex.newmarathinewspaper.Activity.WebViewDetailActivity;
import com.miremex.newmarathinewspaper.Other.ApiCall;
import com.miremex.newmarathinewspaper.Other.Constants;
import com.miremex.newmarathinewspaper.POJO.News;
import com.miremex.newmarathinewspaper.R;
import com.miremex.newmarathinewspaper.ViewHolder.NewsViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class NewsAdapter extends RecyclerView.Adapter<NewsViewHolder> {
    private static final String TAG = "TAGG";
    private AppCompatActivity context;
    private List<News> list;


    public NewsAdapter(AppCompatActivity context, List<News> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.news_row, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull final NewsViewHolder holder, final int position) {
        final News news = list.get(position);
        // These first texts are replaced below by the decoded headline and description. While the
        // image loads, and if it fails, a grey placeholder is shown.
        holder.newsHeadline.setText(list.get(position).getHeadLine());
        holder.newsDescription.setText(list.get(position).getDescription());
        Picasso.get().load(news.getImageSrc()).placeholder(R.drawable.grey_placehlder).error(R.drawable.grey_placehlder).into(holder.newsImage);
        holder.setNewsSource(news.getNews_source(), context);
        holder.categoryName.setText(news.getCat_name());

        // The headline only has its numeric apostrophe entity replaced; "&hellip;" is decoded only
        // in the description.
        String headline = news.getHeadLine().replaceAll("&#039;", "\'");

        holder.newsHeadline.setText(headline);  // Decodes the HTML apostrophe entity


        String description = news.getDescription().replaceAll("&#039;", "\'");

        holder.newsDescription.setText(description.replaceAll("&hellip;", "..."));  // Decodes the HTML apostrophe and ellipsis entities


        // Times are parsed as day/month/year with a 24-hour clock. A time that fails to parse
        // leaves FinalDate null and timediff 0, which gives the label "0 seconds ago".
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        Date CurrentDate = new Date();
        Date FinalDate = null;
        try {
            FinalDate = dateFormat.parse(news.getTime());
        } catch (ParseException ignored) {
        }
        long timediff = 0;
        if (FinalDate != null) {
            // A fixed 330 minutes is taken off the difference before it is split into units: (5 *
            // 60 + 30) * 60 * 1000 = 19,800,000 ms.
            timediff = CurrentDate.getTime() - FinalDate.getTime() - (5 * 60 + 30) * 60 * 1000;
        }
        long second = (timediff / 1000) % 60;
        long minute = (timediff / (1000 * 60)) % 60;
        long hour = (timediff / (1000 * 60 * 60)) % 24;
        long day = (timediff / (1000 * 60 * 60 * 24));
        // A month counts as 30 days, and the largest non-zero unit sets the label. For example, a
        // difference of 40 days gives month 1 and the label "1 months ago". A difference of 2 days
        // 3 hours gives "2 days ago".
        long month = day / 30;

        if (month > 0) {
            holder.newsTime.setText(month + " months ago");
        } else if (day > 0) {
            holder.newsTime.setText(day + " days ago");
        } else if (hour > 0) {
            holder.newsTime.setText(hour + " hours ago");
        } else if (minute > 0) {
            holder.newsTime.setText(minute + " minutes ago");
        } else {
            holder.newsTime.setText(second + " seconds ago");
        }

        holder.shareWPBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {
                // The share is reported to the server in the background. The reply is only logged
                // and does not hold up sending the intent.
                new ApiCall() {
                    @Override
                    public void getData(String result) {
                        Log.d(TAG, "getData: " + result);
                    }
                }.execute("http://news-api.example/news_app/setSharedNews.php?dbname=marathi_news&&quoteid=" + news.getId());
                holder.sharedView.setDrawingCacheEnabled(true);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The intent is limited to one package. If that app is missing, startActivity
                // throws ActivityNotFoundException and a toast says so.
                shareIntent.setPackage("com.whatsapp");
                String title = news.getHeadLine() + "\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, (title) + (news.getLink() + "\n") + context.getString(R.string.download_app_share_message) +
                        context.getString(R.string.google_play_short_url));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, context.getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.clickablelayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {
                // The click is reported and the page opens at once; the server's reply is ignored.
                new ApiCall() {
                    @Override
                    public void getData(String result) {

                    }
                }.execute("http://news-api.example/news_app/setClickedNews.php?dbname=marathi_news&&quoteid=" + news.getId());
                Intent intent = new Intent(context, WebViewDetailActivity.class);
                intent.putExtra("url", news.getLink());
                context.startActivity(intent);
            }
        });

        holder.likeCount.setText(news.getLikeCount() + "");
        holder.shareCount.setText(news.getShare_count() + "");
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View view) {
                // The item is read at click time, using the position captured at bind time.
                final News thisNews = list.get(position);
                new ApiCall() {
                    @Override
                    public void getData(String result) {
                        try {
                            // The reply must be JSON with a boolean "isFavourite". True switches
                            // the icon to liked and raises the shown count by one; false reverses
                            // both. The count comes from the text on screen, and the News item
                            // itself is left unchanged. Bad JSON or a non-numeric count ends in an
                            // error toast.
                            boolean out = new JSONObject(result).getBoolean("isFavourite");
                            if (out) {
                                holder.likeBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.liked));
                                int count = Integer.parseInt(holder.likeCount.getText().toString()) + 1;
                                holder.likeCount.setText(count + "");

                            } else {
                                holder.likeBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.not_liked));
                                int count = Integer.parseInt(holder.likeCount.getText().toString()) - 1;
                                holder.likeCount.setText(count + "");
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "Error : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute("http://news-api.example/news_app/setFavouriteNews.php?dbname=marathi_news&&userid=" + Constants.USER_ID +
                        "&newsid=" + thisNews.getId());
                Log.i("FavLink", "http://news-api.example/news_app/setFavouriteNews.php?dbname=marathi_news&&userid=" + Constants.USER_ID +
                        "&newsid=" + thisNews.getId());
            }
        });


        // The icon first comes from the item's own liked flag. After a toggle it shows the
        // server's reply until the row is bound again.
        if (news.isLiked()) {
            holder.likeBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.liked));
        } else {
            holder.likeBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.not_liked));
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
}
