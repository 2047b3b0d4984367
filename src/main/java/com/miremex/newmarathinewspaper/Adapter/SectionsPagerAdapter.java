/*
 * Supplies a ViewPager with one NewsFragment page per item of the given news list, building each
 * page from its position and the item at that position.
 */
package com.miremex.newmarathinewspaper.Adapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.miremex.newmarathinewspaper.Fragment.NewsFragment;
import com.miremex.newmarathinewspaper.POJO.News;

import java.util.List;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both the page count and fragment creation read this list, so it must not shrink while the
     * pager shows it.
     */
    List<News> list;
    AppCompatActivity context;

    public SectionsPagerAdapter(FragmentManager fm, AppCompatActivity context, List<News> list) {
        super(fm);
        this.list = list;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return NewsFragment.newInstance(position, list.get(position));
    }

    @Override
    public int getCount() {
        // One page per news item.
        return list.size();
    }
}
