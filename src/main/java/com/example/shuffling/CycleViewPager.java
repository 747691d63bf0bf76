/*
 * Banner carousel held in a Fragment. After onCreateView makes the pager and the handler, setData
 * takes the page views and the ADInfo list, draws one dot per real banner, and installs an adapter
 * and a page listener. realPosition maps pager pages to list indices for both the dots and the
 * clicks. In cycle mode the listener moves from an end copy to the page it copies once scrolling
 * stops, so swiping looks endless. When turned on, the wheel runnable advances one page and
 * reposts itself on the handler every time milliseconds.
 */
package com.example.shuffling;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.tjhd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager fragment: shows one page per ADInfo with a row of dots, optionally cycling (the
 * caller then passes the views with a copy of the last page first and of the first page last)
 * and turning by itself every setTime milliseconds.
 */
public class CycleViewPager extends Fragment {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private final List<ImageView> views = new ArrayList<>();
    private final List<ImageView> indicators = new ArrayList<>();
    /**
     * Entry i belongs to the i-th dot and is what a tap on that banner reports.
     */
    private List<ADInfo> infos = new ArrayList<>();
    private ImageCycleViewListener listener;
    private boolean isCycle;
    private boolean isWheel;
    private int time = 5000;
    /**
     * The pager page last selected, counting the end copies in cycle mode; both the wheel and the
     * idle jump start from it.
     */
    private int currentPosition;
    /**
     * Created in onCreateView; setWheel and setTime post to it, so they need the view to exist
     * first.
     */
    private CycleViewPagerHandler handler;

    private final Runnable wheel = new Runnable() {
        @Override
        public void run() {
            if (isWheel && viewPager != null && views.size() > 1) {
                // Moves to the next page and wraps to 0 after the last. With five cycle pages at 3
                // it goes to 4, the copy of the first banner, and the idle jump then moves to 1.
                viewPager.setCurrentItem((currentPosition + 1) % views.size(), true);
                // Reposting from inside run keeps the turning going. Turning wheel off, or having
                // one page or none, ends the chain at the next run.
                handler.postDelayed(this, time);
            }
        }
    };

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_cycle_viewpager, container, false);
        viewPager = view.findViewById(R.id.cycle_viewpager);
        indicatorLayout = view.findViewById(R.id.cycle_indicator);
        handler = new CycleViewPagerHandler(getActivity());
        return view;
    }

    public void setCycle(boolean cycle) {
        this.isCycle = cycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    public void setWheel(boolean wheel) {
        this.isWheel = wheel;
        // Removing first keeps at most one turn pending, so repeated calls don't make the carousel
        // turn faster.
        handler.removeCallbacks(this.wheel);
        if (wheel) {
            handler.postDelayed(this.wheel, time);
        }
    }

    public void setTime(int time) {
        this.time = time;
        if (isWheel) {
            handler.removeCallbacks(wheel);
            // The new period counts from now rather than after the turn already queued.
            handler.postDelayed(wheel, time);
        }
    }

    public void setIndicatorCenter() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        // Passing 0 clears the right alignment. The indicator must be a RelativeLayout child, or
        // the cast above fails.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(params);
        indicatorLayout.setGravity(Gravity.CENTER);
    }

    public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
        this.views.clear();
        this.views.addAll(views);
        this.infos = list;
        this.listener = listener;
        indicators.clear();
        indicatorLayout.removeAllViews();
        // In cycle mode two of the views are end copies, so 5 views give 3 dots.
        int dots = isCycle ? views.size() - 2 : views.size();
        for (int i = 0; i < dots; i++) {
            ImageView dot = new ImageView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 0, 5, 0);
            indicatorLayout.addView(dot, lp);
            indicators.add(dot);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CycleViewPager.this.views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView v = CycleViewPager.this.views.get(position);
                // The same ImageView is reused whenever its page is rebuilt. A view still attached
                // to an earlier container is detached first, because a view that has a parent
                // cannot be added again.
                if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
                v.setOnClickListener(click -> {
                    // A click on an end copy reports the banner it copies; the range check ignores
                    // pages with no matching ADInfo.
                    int real = realPosition(position);
                    if (CycleViewPager.this.listener != null && real >= 0 && real < infos.size()) {
                        CycleViewPager.this.listener.onImageClick(infos.get(real), real, click);
                    }
                });
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setIndicator(realPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The copies at both ends jump to the page they copy once the move has settled.
                if (state == ViewPager.SCROLL_STATE_IDLE && isCycle && views.size() > 2) {
                    // With 5 views max is 4: from page 0 (copy of the last) it moves to 3, and
                    // from page 4 (copy of the first) to 1. Passing false for smoothScroll makes
                    // the jump invisible.
                    int max = CycleViewPager.this.views.size() - 1;
                    if (currentPosition == 0) {
                        viewPager.setCurrentItem(max - 1, false);
                    } else if (currentPosition == max) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
        // Cycle mode opens on page 1, the first real banner, which is dot 0.
        currentPosition = isCycle && views.size() > 2 ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        setIndicator(0);
    }

    /** Index into the ADInfo list of pager page position. */
    private int realPosition(int position) {
        if (!isCycle || views.size() <= 2) return position;
        int n = views.size() - 2;
        // With 5 views, n is 3: page 1 maps to 0, page 3 to 2, page 0 to 2 and page 4 to 0. Adding
        // n before the second modulo stops page 0 from giving -1.
        return ((position - 1) % n + n) % n;
    }

    private void setIndicator(int selected) {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setBackgroundResource(i == selected
                    ? R.drawable.cycle_indicator_focused : R.drawable.cycle_indicator_normal);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the self-reposting turn so it no longer runs once the view is gone.
        if (handler != null) handler.removeCallbacks(wheel);
    }
}
