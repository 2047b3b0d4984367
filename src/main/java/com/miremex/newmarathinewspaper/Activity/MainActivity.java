/*
 * Shows a paged news feed fetched as JSON through one shared Volley queue, with a category drawer,
 * two interstitial ads and an exit flow. Start-up goes from onCreate, optionally through
 * getNewsById, into doRestOnCreate. That method wires the drawer, starts the category, exit-news
 * and first-page requests, and installs the scroll listener that asks getAllNews for further pages
 * of 15. getAllNews appends parsed items to the static newsList and either builds the adapter
 * (offset 0) or notifies it, while the text of errorText doubles as a status flag that turns
 * failures into a retry Snackbar. onResume polls for the newest item id and offers to recreate the
 * screen when it changes, and back presses pass through the exit interstitial to an exit dialog.
 */
package com.miremex.newmarathinewspaper.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.squareup.picasso.Picasso;
import com.miremex.newmarathinewspaper.Adapter.CategoryAdapter;
import com.miremex.newmarathinewspaper.Adapter.NewsAdapter;
import com.miremex.newmarathinewspaper.Other.ApiCall;
import com.miremex.newmarathinewspaper.Other.Constants;
import com.miremex.newmarathinewspaper.POJO.Category;
import com.miremex.newmarathinewspaper.POJO.News;
import com.miremex.newmarathinewspaper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "TAGG";

    /**
     * Anchor view for the fresh-news Snackbar, so the Snackbar sits above the bottom buttons
     * instead of covering them.
     */
    private LinearLayout bottomButtonsLayout;
    /**
     * Created lazily by whichever method first needs it; every request method checks for null
     * before use, so call order does not matter for creation.
     */
    private RequestQueue mRequestQueue;
    /**
     * Replaced by setRecycler on each offset-0 response; the scroll listener reads its child
     * count, item count and first visible position for paging.
     */
    private LinearLayoutManager layoutManager;
    private NewsAdapter newsAdapter;
    private RecyclerViewPager mRecyclerView;
    /**
     * Loaded once in setupAds and not reloaded by its listener; closing it leads into
     * loadExitDialog.
     */
    private InterstitialAd mExitInterstitial;
    /**
     * Shown on every 100th scroll state change and before the newspaper and web-news screens, and
     * reloaded after it closes or the user leaves the app through it.
     */
    private InterstitialAd mSlidingInterstitial;
    private LinearLayout loadLayout, noNewsLayout;
    /**
     * Built only by a successful prepareExitDialog response; exitDialogPrepared tells
     * loadExitDialog whether it can be shown.
     */
    private Dialog exitNewsDialog;

    /**
     * Base URL of the latest getAllNews call; the retry Snackbar pairs it with the current offset
     * field to repeat the last page request.
     */
    private String retryUrl;
    /**
     * Its text acts as a status flag: getAllNews sets "success" or "error", and the watcher below
     * reacts only to "error", compared case-insensitively.
     */
    private TextView errorText;
    /**
     * Seeded by the first successful poll in onResume and not changed afterwards, so later polls
     * are always compared against that first id.
     */
    private String latestNewsId;
    private String resumeNewsId;

    private Toolbar toolbar;
    private RecyclerView categoryList;
    private AdvanceDrawerLayout drawer;

    /**
     * Item offset of the last page requested; it grows in steps of 15 from the scroll listener.
     */
    private int offset = 0;
    /**
     * Static, so it outlives this instance; onCreate replaces it with an empty list, and the same
     * list is handed to NewsAdapter by setRecycler.
     */
    public static ArrayList<News> newsList = new ArrayList<>();
    /**
     * Holds a synthetic "all" entry first, then the categories from the server.
     */
    private ArrayList<Category> catList = new ArrayList<>();
    /**
     * Counts scroll state changes, not distance, so one swipe that drags, settles and goes idle
     * adds several.
     */
    private int scrollCount = 0;
    private boolean exitDialogPrepared = false;
    /**
     * Comes from the "firstTime" intent extra, defaulting to false; the tutorial runs only when
     * true and clears it after its last step.
     */
    private boolean firstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls have to stay
        // above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        Log.d(TAG, "onCreate: Activity started");
        bottomButtonsLayout = findViewById(R.id.button_nav_layout);
        firstTime = getIntent().getBooleanExtra("firstTime", false);
        String newsId = getIntent().getStringExtra("news_id");

        // Because newsList is static, a recreated screen would otherwise start with the old items
        // and append the new ones after them.
        catList = new ArrayList<>();
        newsList = new ArrayList<>();

        errorText = findViewById(R.id.err_text);

        // Set before the watcher is attached and different from "error", so it never raises the
        // Snackbar.
        errorText.setText("start");

        errorText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every setText, so each failed request shows a new indefinite Snackbar.
                // Retry passes the offset field, which the scroll listener has already advanced.
                // Example: a page request at offset 30 fails, and retry calls getAllNews(retryUrl,
                // 30).
                if (errorText.getText().toString().equalsIgnoreCase("error")) {
                    Snackbar.make(errorText, R.string.news_not_coming, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.try_again, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getAllNews(retryUrl, offset);
                                }
                            })
                            .show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title shown is the custom toolbar_title view, which doRestOnCreate fills, so the
        // default action bar title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // With a news_id extra, that item is fetched first and placed at index 0, and the rest of
        // setup runs from its callbacks. If that request fails or its JSON lacks a field, the rest
        // of setup still runs, without that item.
        if (newsId != null) {
            getNewsById(newsId);
        } else {
            doRestOnCreate();
        }
    }

    private void getNewsById(String id) {
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        // The id is escaped with Uri.encode before it goes into the query string.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                "http://news-api.example/demo_news/getNewsById.php?dbname=demo_marathi_news&&id=" + Uri.encode(id), null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Any missing field throws JSONException, which drops this item; isliked is
                    // not read here, so the item starts as not liked.
                    News newsData = new News();
                    newsData.setHeadLine(response.getString("headline"));
                    newsData.setDescription(response.getString("description"));
                    newsData.setImageSrc(response.getString("image_url"));
                    newsData.setLikeCount(response.getInt("like_count"));
                    newsData.setId(response.getInt("id"));
                    newsData.setCat_name(response.getString("cat_name"));
                    newsData.setNews_source(response.getString("news_source"));
                    newsData.setShare_count(response.getInt("share_count"));
                    newsData.setLink(response.getString("link"));
                    newsData.setTime(response.getString("news_time"));
                    newsData.setLiked(false);
                    // newsList was emptied in onCreate, so this item lands at index 0; the first
                    // page later skips its own first item when the ids match.
                    newsList.add(newsData);
                    doRestOnCreate();
                } catch (JSONException e) {
                    Log.i("Error", e.toString());
                    e.printStackTrace();
                    doRestOnCreate();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                doRestOnCreate();
            }
        });
        mRequestQueue.add(request);
    }

    private void doRestOnCreate() {
        // Started first so the exit-news dialog may be ready before the user presses back.
        prepareExitDialog();
        TextView mTextView = toolbar.findViewById(R.id.toolbar_title);
        mTextView.setText(R.string.title);

        loadLayout = findViewById(R.id.loader_layout);
        noNewsLayout = findViewById(R.id.no_news_layout);
        drawer = findViewById(R.id.drawer_layout);
        // The loader stays up until the first page response hides it in getAllNews.
        loadLayout.setVisibility(View.VISIBLE);
        noNewsLayout.setVisibility(View.GONE);


        // Must run before the scroll listener is installed, since that listener calls
        // mSlidingInterstitial without a null check.
        setupAds();
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view_category);

        View navHeader = navigationView.findViewById(R.id.category_close_btn);
        navHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        View cardNewspaper = navigationView.findViewById(R.id.newspaper_card);
        cardNewspaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, NewsPaperActivity.class));
            }
        });
        View cardBookmarkNews = navigationView.findViewById(R.id.favorite_news_card);
        cardBookmarkNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, BookmarkNewsActivity.class));
            }
        });

        drawer.useCustomBehavior(Gravity.START);
        drawer.useCustomBehavior(Gravity.END);

        categoryList = navigationView.findViewById(R.id.category_list);
        // Fills categoryList asynchronously; the drawer has no category grid until that response
        // is parsed.
        getAllCategory();
        mRecyclerView = findViewById(R.id.list);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The ad appears on the 100th, 200th and later changes, and only if it has
                // finished loading; otherwise that turn is skipped without retrying.
                scrollCount++;
                if (scrollCount % 100 == 0) {
                    if (mSlidingInterstitial.isLoaded()) {
                        mSlidingInterstitial.show();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // Example: with 15 items, first visible position 11 and 1 child shown, 11 + 1 = 12
                // >= 15 - 3, so the end is near. With offset 0, 0 + 15 <= 15 lets offset become
                // 15, but then 15 + 15 > 15 blocks further requests until that page raises the
                // count to 30.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount - 3) {
                    // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) while no
                    // child is laid out; this guard stops that case from counting as reaching the
                    // end. The next page is asked for only once the page at offset has filled the
                    // list, so a page still on its way or a short last page asks for no more.
                    if (pastVisibleItems >= 0 && offset + 15 <= totalItemCount) {
                        //End of list
                        offset += 15;
                        getAllNews("http://news-api.example/demo_news/getAllnews.php?dbname=demo_marathi_news&&", offset);
                        Log.d(TAG, "onScrolled: Loaded news with offset: " + offset);
                    }
                }
            }
        });
        // Initial load at offset 0; the field offset starts at 0, grows only from the scroll
        // listener and goes back to 0 when a category replaces the list.
        getAllNews("http://news-api.example/demo_news/getAllnews.php?dbname=demo_marathi_news&&", 0);
        // Shown once setup has run, since the tutorial steps point at the news list.
        if (firstTime) {
            displayTuto();
        }
    }

    private void setupAds() {
        mExitInterstitial = new InterstitialAd(this);
        mExitInterstitial.setAdUnitId(getResources().getString(R.string.add_unit_inter_1));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Loaded before its listener is attached; its listener never requests another ad.
        mExitInterstitial.loadAd(adRequest);
        mExitInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                // Chains the exit question after the ad, so back shows the ad first and then the
                // dialog.
                loadExitDialog();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        mSlidingInterstitial = new InterstitialAd(this);
        mSlidingInterstitial.setAdUnitId(getResources().getString(R.string.add_unit_inter_2));
        mSlidingInterstitial.loadAd(new AdRequest.Builder().build());
        mSlidingInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                // Reloaded here and on close so that a later trigger finds a loaded ad.
                mSlidingInterstitial.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClosed() {
                mSlidingInterstitial.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    private void loadExitDialog() {
        // Falls back to a plain AlertDialog when the exit-news request has not succeeded; its Yes
        // button finishes the screen and its No button only dismisses.
        if (exitDialogPrepared) {
            exitNewsDialog.show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.exitConfirmation)
                    .setMessage(R.string.exitQuestion)
                    .setPositiveButton(R.string.exitYes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.exitNO, null)
                    .show();
        }
    }


    /**
     * Each successful call appends a new "all" entry and the server list to catList without
     * clearing it, then builds a new adapter over the whole list.
     */
    public void getAllCategory() {
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                "http://news-api.example/demo_news/getAllCategory.php?dbname=demo_marathi_news&&", null,
                new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    Log.i("resArr", response.toString());

                    Category tempCat = new Category();

                    // Synthetic first entry built from string resources instead of server data.
                    tempCat.setCat_display_name(getResources().getString(R.string.all_news));
                    tempCat.setCat_image("images/logo.png");
                    tempCat.setCat_name("all");
                    tempCat.setCat_source(getResources().getString(R.string.all_news_category));
                    tempCat.setId(1111);

                    catList.add(tempCat);

                    // A missing field in any item throws, and the catch then skips the adapter
                    // setup; entries added before it stay in catList.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject obj = response.getJSONObject(i);
                        Category newCat = new Category();

                        newCat.setCat_display_name(obj.getString("cat_display_name"));
                        newCat.setCat_image(obj.getString("cat_image"));
                        newCat.setCat_name(obj.getString("cat_name"));
                        newCat.setCat_source(obj.getString("cat_source"));
                        newCat.setId(obj.getInt("id"));

                        catList.add(newCat);
                    }
                    CategoryAdapter categoryAdapter = new CategoryAdapter(MainActivity.this, catList);
                    // Categories are laid out as a grid of four columns.
                    categoryList.setLayoutManager(new GridLayoutManager(MainActivity.this, 4));
                    categoryList.setAdapter(categoryAdapter);

                } catch (JSONException e) {
                    Log.i("ErrorO", e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored; the drawer then has no category grid.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        mRequestQueue.add(jsonArrayRequest);
    }

    /**
     * Runs four steps in order, each started from the previous step's onDismissed: swipe left on
     * the list, swipe right on the list, swipe up, then drag from the far left. firstTime is
     * cleared only after the fourth step is dismissed.
     */
    private void displayTuto() {
        TutoShowcase.from(this).setListener(new TutoShowcase.Listener() {
            @Override
            public void onDismissed() {
                TutoShowcase.from(MainActivity.this).setListener(new TutoShowcase.Listener() {
                    @Override
                    public void onDismissed() {
                        TutoShowcase.from(MainActivity.this).setListener(new TutoShowcase.Listener() {
                            @Override
                            public void onDismissed() {
                                TutoShowcase.from(MainActivity.this).setListener(new TutoShowcase.Listener() {
                                    @Override
                                    public void onDismissed() {
                                        firstTime = false;
                                    }
                                }).setContentView(R.layout.swipe_extreme_left)
                                        .setFitsSystemWindows(true)
                                        .on(R.id.leftdragger)
                                        .addRoundRect()
                                        .show();
                            }
                        }).setContentView(R.layout.swipe_up)
                                .setFitsSystemWindows(true)
                                .on(R.id.updragger)
                                .addRoundRect()
                                .show();
                    }
                }).setContentView(R.layout.swipe_right)
                        .setFitsSystemWindows(true)
                        .on(R.id.list)
                        .displaySwipableRight()
                        .delayed(1000)
                        .animated(true)
                        .show();
            }
        }).setContentView(R.layout.swipe_left)
                .setFitsSystemWindows(true)
                .on(R.id.list)
                .displaySwipableLeft()
                .delayed(1000)
                .animated(true)
                .show();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, including right after onCreate, so the first
        // successful poll only seeds latestNewsId.
        super.onResume();
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                "http://news-api.example/demo_news/getLatestNews.php?dbname=demo_marathi_news", null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    resumeNewsId = response.getString("id");
                    // Example: the first poll returns "120" and seeds latestNewsId. A later poll
                    // returning "121" differs and shows the Snackbar, and every later poll that
                    // still differs from "120" shows it again.
                    if (latestNewsId == null) {
                        latestNewsId = resumeNewsId;
                    }
                    if (!resumeNewsId.equalsIgnoreCase(latestNewsId)) {
                        Log.i("NotifData", resumeNewsId + "  " + latestNewsId);
                        freshNewsAvailable();
                    }
                } catch (JSONException e) {
                    Log.i("Error", e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mRequestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request of this screen goes through the one queue, whose threads end with it.
        mRequestQueue.stop();
    }

    private void freshNewsAvailable() {
        // Indefinite, so it stays until the user acts on it or something else replaces it.
        Snackbar snackbar = Snackbar.make(bottomButtonsLayout, getString(R.string.fresh_news_available), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.load_fresh_news), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recreate builds a new instance, whose onCreate empties newsList and reloads from
                // offset 0.
                recreate();
            }
        });
        snackbar.setAnchorView(R.id.button_nav_layout);

        Log.d(TAG, "freshNewsAvailable: Snackbar shown");
        snackbar.show();
    }


    /**
     * The offset parameter shadows the field; the request uses the parameter, and
     * Constants.CATEGORY and Constants.USER_ID are read when the URL is built.
     */
    public void getAllNews(String newsurl, final int offset) {
        retryUrl = newsurl;
        // When the drawer is open, the list is cleared, its paging restarted and the loader shown
        // before fetching, so the new results replace the old ones instead of being appended.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            newsList.clear();
            // Only the field is reset here; this request still uses the offset argument it was
            // given.
            this.offset = 0;
            loadLayout.setVisibility(View.VISIBLE);
            noNewsLayout.setVisibility(View.GONE);
        }
        String url = newsurl + "category=" + Constants.CATEGORY + "&offset=" + offset + "&userid=" + Constants.USER_ID;
        Log.i("resURL", url);
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Set before parsing, so a later parse failure still leaves the status at
                    // "success"; moving from "error" to "success" raises no Snackbar.
                    errorText.setText("success");

                    for (int i = 0; i < response.length(); i++) {
                        JSONObject obj = response.getJSONObject(i);
                        News newsData = new News();
                        newsData.setHeadLine(obj.getString("headline"));
                        newsData.setDescription(obj.getString("description"));
                        newsData.setImageSrc(obj.getString("image_url"));
                        newsData.setLikeCount(obj.getInt("like_count"));
                        newsData.setId(obj.getInt("id"));
                        newsData.setCat_name(obj.getString("cat_name"));
                        newsData.setNews_source(obj.getString("news_source"));
                        newsData.setShare_count(obj.getInt("share_count"));
                        newsData.setLink(obj.getString("link"));
                        newsData.setTime(obj.getString("news_time"));
                        // getBoolean throws when isliked is absent, as each getString and getInt
                        // does for its own field.
                        newsData.setLiked(obj.getBoolean("isliked"));

                        // Only the first item of an offset-0 page is compared, and only against
                        // newsList[0]. Example: getNewsById placed id 57; a first page starting
                        // with 57 skips it, while one starting with 60 appends 60 after 57. Every
                        // other item is appended unchecked.
                        if (newsList.size() > 0 && offset == 0 && i == 0) {
                            if (newsData.getId() != newsList.get(0).getId()) {
                                Log.d(TAG, "onResponse: line 502");
                                newsList.add(newsData);
                            }
                        } else {
                            Log.d(TAG, "onResponse: line 505");
                            newsList.add(newsData);
                        }

                    }
                    // At offset 0 a new layout manager and adapter are built over newsList and the
                    // loader is hidden. Later pages rely on notifyDataSetChanged of the adapter
                    // built at offset 0.
                    if (offset == 0) {
                        setRecycler(newsList);
                        loadLayout.setVisibility(View.GONE);
                        if (newsList.size() == 0) {
                            noNewsLayout.setVisibility(View.VISIBLE);
                        } else {
                            noNewsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        newsAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // Items parsed before the bad one stay in newsList, but the adapter is neither
                    // built nor notified, so at offset 0 the loader stays visible.
                    Log.d(TAG, "ERROR: " + e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // The text change to "error" triggers the watcher's retry Snackbar, on top of
                    // this short Toast; any exception raised here is swallowed.
                    errorText.setText("error");
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.news_not_coming), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        });
        mRequestQueue.add(jsonArrayRequest);
    }


    /**
     * The parameter shadows the static field of the same name; the list is vertical and not
     * reversed.
     */
    private void setRecycler(ArrayList<News> newsList) {
        layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(layoutManager);

        newsAdapter = new NewsAdapter(this, newsList);
        mRecyclerView.setAdapter(newsAdapter);
    }

    @Override
    public void onBackPressed() {
        try {
            // Back first closes an open drawer. Otherwise it shows the exit ad if loaded, or the
            // exit dialog, and any exception falls through to the default back behaviour.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                if (mExitInterstitial.isLoaded())
                    mExitInterstitial.show();
                else
                    loadExitDialog();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case only starts a screen or dialog, and the item is then still passed to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_contact:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.action_privacy:
                Intent intent = new Intent(this, PrivacypolicyActivity.class);
                intent.putExtra("url", getResources().getString(R.string.privacy_policy_url));
                startActivity(intent);
                break;
            case R.id.action_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is a string resource, a newline, and a store page address built
                // from this app's package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareapp_body_odia) + "\n" + "https://play.google.com/store/apps/details?id="
                        + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share Our App"));
                break;
            case R.id.action_rate:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.ratethisapp_msg));
                builder.setTitle(getResources().getString(R.string.ratethisapp_title));
                builder.setPositiveButton(getResources().getString(R.string.rate_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showRateDialog();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            case R.id.action_live:
                Intent intentLive = new Intent(this, AllLiveTvActivity.class);
                startActivity(intentLive);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The rating decides the path: 4 or more opens the store page, a value above 0 and below 4
     * needs a non-blank review sent to the server, and 0 only shows a Toast. Example: 3.5 with a
     * blank review does nothing and the dialog stays open.
     */
    private void showRateDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_us_dialog);
        final RatingBar ratingBar = dialog.findViewById(R.id.rating_bar);
        Button button = dialog.findViewById(R.id.button);
        final EditText ratingText = dialog.findViewById(R.id.review_text);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                // Keeps the review box visible exactly for the ratings that the button handler
                // treats as needing a review.
                if (rating < 4) {
                    ratingText.setVisibility(View.VISIBLE);
                } else {
                    ratingText.setVisibility(View.GONE);
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onClick(View v) {
                if (ratingBar.getRating() >= 4) {
                    String appPackageName = getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    dialog.dismiss();
                } else if (ratingBar.getRating() > 0) {
                    String review = ratingText.getText().toString();
                    if (!review.trim().equalsIgnoreCase("")) {
                        // The dialog is dismissed only from the response callback, after the
                        // thanks Toast.
                        new ApiCall() {
                            @Override
                            public void getData(String data) {
                                Toast.makeText(MainActivity.this, getResources().getString(R.string.thanks_for_rating), Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }.execute("http://news-api.example/demo_news/setRating.php?dbname=demo_marathi_news&&userid=" + Constants.USER_ID + "&rating=" + ratingBar.getRating() + "&review=" + Uri.encode(review));
                    }
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.cant_rate_zero), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }


    public void openAllNewaPaper(View view) {
        // The ad, if loaded, is shown and the next screen is started right away, without waiting
        // for the ad to close.
        if (mSlidingInterstitial != null)
            if (mSlidingInterstitial.isLoaded())
                mSlidingInterstitial.show();
        startActivity(new Intent(this, NewsPaperActivity.class));
    }

    public void openWebNews(View view) {
        if (mSlidingInterstitial != null)
            if (mSlidingInterstitial.isLoaded())
                mSlidingInterstitial.show();
        Intent webIntent = new Intent(getApplicationContext(), WebViewDetailActivity.class);
        webIntent.putExtra("url", getResources().getString(R.string.odia_news_web_link));
        startActivity(webIntent);
    }

    /**
     * Unlike the two methods above, this one shows no ad before opening.
     */
    public void openVideosWebsite(View view) {
        Intent webIntent = new Intent(getApplicationContext(), WebViewDetailActivity.class);
        webIntent.putExtra("url", getResources().getString(R.string.odia_news_video_link));
        startActivity(webIntent);
    }

    private void prepareExitDialog() {
        // Fetches the latest item's headline, image and link and builds the exit dialog from them.
        // exitDialogPrepared is set only after every view is wired, so a failed request or a
        // missing field leaves loadExitDialog on the plain AlertDialog.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                "http://news-api.example/demo_news/getLatestNews2.php?dbname=demo_marathi_news", null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String head = response.getString("headline");
                    String image = response.getString("image_url");
                    final String newsUrl = response.getString("link");
                    Log.i("ExitDialog", response.toString());

                    exitNewsDialog = new Dialog(MainActivity.this);
                    exitNewsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    exitNewsDialog.setContentView(R.layout.exit_news_dialog);

                    ImageView newsImage = exitNewsDialog.findViewById(R.id.dialog_news_image);
                    TextView newsHead = exitNewsDialog.findViewById(R.id.dialog_news_headline);

                    // The image and the headline both open the same link in WebViewDetailActivity
                    // and dismiss the dialog.
                    newsImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, WebViewDetailActivity.class);
                            intent.putExtra("url", newsUrl);
                            startActivity(intent);
                            exitNewsDialog.dismiss();
                        }
                    });

                    newsHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, WebViewDetailActivity.class);
                            intent.putExtra("url", newsUrl);
                            startActivity(intent);
                            exitNewsDialog.dismiss();
                        }
                    });

                    newsHead.setText(head);

                    // The grey placeholder is used both while loading and when the image fails.
                    Picasso.get().load(image).placeholder(R.drawable.grey_placehlder).error(R.drawable.grey_placehlder).into(newsImage);

                    Button rateBtn = exitNewsDialog.findViewById(R.id.exit_feedback_button);
                    Button exitBtn = exitNewsDialog.findViewById(R.id.exit_button);
                    Button cancelBtn = exitNewsDialog.findViewById(R.id.cancel_button);

                    rateBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the rate dialog without dismissing the exit dialog, which
                            // stays underneath.
                            showRateDialog();
                        }
                    });

                    exitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismissed before finish so the dialog's window is closed before the
                            // screen goes away.
                            exitNewsDialog.dismiss();
                            finish();
                        }
                    });

                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exitNewsDialog.dismiss();
                        }
                    });
                    exitDialogPrepared = true;

                } catch (JSONException e) {
                    Log.i("Error", e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mRequestQueue.add(request);
    }
}
