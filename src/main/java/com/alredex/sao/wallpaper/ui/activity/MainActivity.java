/*
 * Hosts the main screen: a three-page ViewPager of home, favorites and settings, kept in step with
 * a bottom bar and a title line. Taps on the bottom bar arrive in itemSelect, which moves the
 * pager and sets the title. Swipes arrive in onPageSelected, which updates the bottom bar, shows
 * the sort button only on the home page and asks for a popup ad. The sort button opens a bottom
 * sheet, and its choice is stored in preferences before the home page is refreshed. The back key
 * may show a rating dialog, depending on two stored flags.
 */
package com.alredex.sao.wallpaper.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alredex.sao.wallpaper.R;
import com.alredex.sao.wallpaper.ads.AdsManager;
import com.alredex.sao.wallpaper.ads.callback.PopupAdsListener;
import com.alredex.sao.wallpaper.ui.adapter.MainPagerAdapter;
import com.alredex.sao.wallpaper.ui.dialog.SortBottomSheet;
import com.alredex.sao.wallpaper.ui.fragment.FavoriteFragment;
import com.alredex.sao.wallpaper.ui.fragment.HomeFragment;
import com.alredex.sao.wallpaper.ui.fragment.SettingsFragment;
import com.alredex.sao.wallpaper.ui.helper.bottombar.BottomAdapter;
import com.alredex.sao.wallpaper.ui.helper.bottombar.BottomItem;
import com.alredex.sao.wallpaper.ui.helper.bottombar.InstagramBottomBar;
import com.alredex.sao.wallpaper.ui.helper.rating.FiveStarsDialog;
import com.alredex.sao.wallpaper.ui.helper.rating.NegativeReviewListener;
import com.alredex.sao.wallpaper.ui.helper.rating.NeverRateAppListener;
import com.alredex.sao.wallpaper.ui.helper.rating.NotNowListener;
import com.alredex.sao.wallpaper.ui.helper.rating.ReviewListener;
import com.alredex.sao.wallpaper.util.LogDebug;
import com.alredex.sao.wallpaper.util.MenuUtil;
import com.alredex.sao.wallpaper.util.SharedPreferenceUtil;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements BottomAdapter.BottomItemClickInterface {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.btn_filter)
    public ImageView btnSort;
    /**
     * Page titles, indexed by the same HOME, FAVORITE and SETTINGS values as the pages. The array
     * is filled in onCreate, so it is null before then.
     */
    private String[] titles;

    /**
     * These indices must match the order in which fragments are added to mFragments in onCreate
     * and the ids given to the bottom items, because all three are used interchangeably.
     */
    private final int HOME = 0;
    private final int FAVORITE = 1;
    private final int SETTINGS = 2;
    public InstagramBottomBar bottomBar;
    /**
     * Replaced with a fresh list in onCreate. sortBy relies on index HOME holding a HomeFragment.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private void initBottomItems() {
        BottomItem itemHome = new BottomItem(HOME, R.drawable.ic_home,
                R.drawable.ic_home, false);
        BottomItem itemFavorite = new BottomItem(FAVORITE, R.drawable.ic_favorite,
                R.drawable.ic_favorite, false);
        BottomItem itemSettings = new BottomItem(SETTINGS, R.drawable.ic_settings,
                R.drawable.ic_settings, true);


        bottomBar.addBottomItem(itemHome);
        bottomBar.addBottomItem(itemFavorite);
        bottomBar.addBottomItem(itemSettings);

        // Marks the home item as selected, to match the pager's first page and the title set in
        // onCreate.
        bottomBar.apply(HOME);
    }

    @OnClick(R.id.btn_fb)
    public void community() {
        MenuUtil.getInstance(this).fb();
    }

    @Override
    public void itemSelect(int position) {
        // Any position other than 0, 1 or 2 matches no case and changes nothing.
        switch (position) {
            case HOME:
                viewPager.setCurrentItem(HOME);
                tvTitle.setText(titles[HOME]);
                break;

            case FAVORITE:
                viewPager.setCurrentItem(FAVORITE);
                tvTitle.setText(titles[FAVORITE]);
                break;

            case SETTINGS:
                viewPager.setCurrentItem(SETTINGS);
                tvTitle.setText(titles[SETTINGS]);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Trace of the flags: on the first back press neither flag is set, so first_time is stored
        // and the activity simply finishes. On later presses the rating dialog appears, until a
        // review, a negative review or the never choice stores never_show_rate_app. After that,
        // back always finishes at once.
        if (SharedPreferenceUtil.getInstance().getBoolean("never_show_rate_app", false)) {
            finish();
        } else {
            if (SharedPreferenceUtil.getInstance().getBoolean("first_time", false)) {
                new FiveStarsDialog(this, getResources().getString(R.string.email))
                        .setRateText(getResources().getString(R.string.rate_dialog_content))
                        .setTitle(getResources().getString(R.string.rate_dialog_title))
                        .setForceMode(true)
                        .setStarColor(Color.parseColor("#FFD600"))
                        .setReviewListener(new ReviewListener() {
                            @Override
                            public void onReview(int rating) {
                                LogDebug.i(TAG, "onReview");
                                SharedPreferenceUtil.getInstance().putBoolean("never_show_rate_app", true);
                            }
                        }).setNegativeReviewListener(new NegativeReviewListener() {
                    @Override
                    public void onNegativeReview(int rating) {
                        LogDebug.i(TAG, "onNegativeReview");
                        SharedPreferenceUtil.getInstance().putBoolean("never_show_rate_app", true);
                    }
                }).setNeverRateAppListener(new NeverRateAppListener() {
                    @Override
                    public void OnNeverRateApp() {
                        SharedPreferenceUtil.getInstance().putBoolean("never_show_rate_app", true);
                        LogDebug.i(TAG, "setNeverRateAppListener");
                    }
                }).setNotNowListener(new NotNowListener() {
                    @Override
                    public void OnNotNowReview() {
                        // Choosing not now leaves both flags unchanged, so the dialog is offered
                        // again on the next back press.
                        finish();
                    }
                }).setUpperBound(4)
                        .showAfter(0);
            } else {
                SharedPreferenceUtil.getInstance().putBoolean("first_time", true);
                finish();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come after setContentView, so that the bound ids exist, and before tvTitle and
        // viewPager are used below.
        ButterKnife.bind(this);
        bottomBar = new InstagramBottomBar(findViewById(R.id.InstagramBottomBar), this, this);
        titles = new String[]{getString(R.string.home),
                getString(R.string.favorite),
                getString(R.string.settings)
        };

        tvTitle.setText(titles[HOME]);

        String fb = getString(R.string.community);
        // The community button is shown only when the community string contains http; an empty
        // string hides it.
        if (fb != null && fb.length() > 0 && fb.contains("http")) {
            findViewById(R.id.btn_fb).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_fb).setVisibility(View.GONE);
        }

        mFragments = new ArrayList<>();
        mFragments.add(HomeFragment.newInstance());
        mFragments.add(FavoriteFragment.newInstance());
        mFragments.add(SettingsFragment.newInstance());

        MainPagerAdapter adapter = new MainPagerAdapter(MainActivity.this,
                getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        // A limit of 4 is more than the three pages, so the pager keeps every fragment alive
        // instead of destroying pages far from the current one.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom bar in step when the user swipes rather than taps.
                bottomBar.apply(position);

                if(position == HOME){
                    btnSort.setVisibility(View.VISIBLE);
                }else{
                    btnSort.setVisibility(View.GONE);
                }

                // A popup ad is requested on every page change, including changes caused by
                // itemSelect. Both callbacks do nothing.
                AdsManager.getInstance().showPopup(new PopupAdsListener() {
                    @Override
                    public void OnShowFail() {

                    }

                    @Override
                    public void OnClose() {

                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initBottomItems();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The banner is requested again on every resume, not only once in onCreate.
        AdsManager.getInstance().showBanner(findViewById(R.id.banner));
    }

    @OnClick(R.id.btn_filter)
    public void sortBy(){
        SortBottomSheet sortBottomSheet = new SortBottomSheet(new SortBottomSheet.OnSortListener() {
            @Override
            public void onTypeSelected(int type) {
                // The chosen type is stored under sort_type before the home page's refreshViews
                // runs. The cast holds only while index HOME holds the HomeFragment added in
                // onCreate.
                SharedPreferenceUtil.getInstance().putInt("sort_type", type);
                ((HomeFragment)mFragments.get(HOME)).refreshViews();
            }
        });
        sortBottomSheet.show(getSupportFragmentManager(),
                "sort_type");

    }
}
