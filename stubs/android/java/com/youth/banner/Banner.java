/*
 * Replacement of the youth Banner library for this app: a FrameLayout holding a ViewPager of
 * images (one page per item of setImages, made and filled by the ImageLoader) and a row of dots.
 * A click on a page reports its 1-based position. Autoplay moves to the next page every
 * setDelayTime milliseconds, and only while the banner is attached to a visible window.
 * Built in code, so it needs no resources.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Banner extends FrameLayout {

    /** Style without dots. Any other style shows a row of dots (the app passes 1). */
    private static final int STYLE_NO_INDICATOR = 0;
    /** Indicator gravities: 5 left, 6 centre (the app passes 6), 7 right. */
    private static final int GRAVITY_LEFT = 5;
    private static final int GRAVITY_RIGHT = 7;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private List<?> images = Collections.emptyList();
    private List<ImageView> pages = Collections.emptyList();
    private ImageLoader imageLoader;
    private OnBannerClickListener listener;
    private int bannerStyle = 1;
    private int indicatorGravity = 6;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private boolean attached;
    private boolean windowVisible = true;
    private boolean touching;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!canPlay()) {
                return;
            }
            // Autoplay steps by modulo over the real pages, so from the last page the pager
            // scrolls back through every page to the first. The youth Banner library instead keeps
            // one extra page at each end and keeps looping forward without that backward scroll.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            scheduleAutoPlay();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        updateIndicatorLook();
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        this.indicatorGravity = type;
        updateIndicatorLook();
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        if (isAutoPlay) {
            scheduleAutoPlay();
        } else {
            stopAutoPlay();
        }
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        scheduleAutoPlay();
        return this;
    }

    /** The items handed one by one to the ImageLoader; the banner shows them after start(). */
    public Banner setImages(List<?> imageUrls) {
        this.images = imageUrls == null ? Collections.emptyList() : new ArrayList<Object>(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** (Re)builds the pages from the images and the loader, shows the first and starts autoplay. */
    public Banner start() {
        stopAutoPlay();
        List<ImageView> built = new ArrayList<ImageView>();
        if (imageLoader != null) {
            for (int i = 0; i < images.size(); i++) {
                ImageView view = imageLoader.createImageView(getContext());
                final int position = i + 1;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.OnBannerClick(position);
                        }
                    }
                });
                imageLoader.displayImage(getContext(), images.get(i), view);
                built.add(view);
            }
        }
        pages = built;
        pager.setAdapter(new PageAdapter(built));
        pager.setOffscreenPageLimit(Math.max(1, built.size()));
        buildDots(built.size());
        scheduleAutoPlay();
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        windowVisible = true;
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = visibility == VISIBLE;
        if (windowVisible) {
            scheduleAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /** A finger on the banner pauses autoplay until it is lifted. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            scheduleAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canPlay() {
        return autoPlay && attached && windowVisible && !touching && delayTime > 0 && pages.size() > 1;
    }

    private void scheduleAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        if (canPlay()) {
            handler.postDelayed(autoPlayTask, delayTime);
        }
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    private void buildDots(int count) {
        indicator.removeAllViews();
        if (count < 2) {
            updateIndicatorLook();
            return;
        }
        int size = dp(8);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        updateDots(pager.getCurrentItem());
        updateIndicatorLook();
    }

    private void updateDots(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == selected ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(circle);
        }
    }

    private void updateIndicatorLook() {
        int gravity = Gravity.CENTER_HORIZONTAL;
        if (indicatorGravity == GRAVITY_LEFT) {
            gravity = Gravity.START;
        } else if (indicatorGravity == GRAVITY_RIGHT) {
            gravity = Gravity.END;
        }
        indicator.setGravity(gravity | Gravity.CENTER_VERTICAL);
        // Here every style other than 0 shows dots, whereas in the youth Banner library styles 2
        // and 3 show a page number instead of dots.
        boolean show = bannerStyle != STYLE_NO_INDICATOR && indicator.getChildCount() > 1;
        indicator.setVisibility(show ? VISIBLE : GONE);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static final class PageAdapter extends PagerAdapter {
        private final List<ImageView> views;

        PageAdapter(List<ImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
