/*
 * Runs the home screen: a first-launch tutorial pager, a horizontal list of units, a phrasebook
 * category card chosen at random, the favorite conversations with an empty-state view, a slide-in
 * menu and, for users who have not purchased, a native ad. onCreate binds the views, shows the
 * tutorial only if it has not been seen, schedules alarms, may open a review dialog and starts the
 * ad load. onResume goes back to the repository on every return, so favorites and the phrasebook
 * card refresh each time, while units are fetched only until their adapter exists. Results arrive
 * through repository callbacks that build adapters on the first success and update them
 * afterwards. One audio player is created in onCreate, handed to the favorites list and released
 * in onDestroy.
 */
package com.norrinia.conversation.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinia.conversation.common.ConversationAudioPlayer;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.data.model.PhrasebookCategory;
import com.norrinia.conversation.data.model.Unit;
import com.norrinia.conversation.ui._dialog.ReviewDialog;
import com.norrinia.conversation.ui._dialog.RemoveAdsDialog;
import com.norrinia.conversation.ui._dialog.ShareAppFragment;
import com.norrinia.conversation.ui.about.AboutActivity;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.ui.favorite.FavoriteActivity;
import com.norrinia.conversation.ui.home.adapter.TutorialPagerAdapter;
import com.norrinia.conversation.ui.home.adapter.UnitAdapter;
import com.norrinia.conversation.ui.language.ChooseLanguageActivity;
import com.norrinia.conversation.ui.phrasebook.PhraseCategoryActivity;
import com.norrinia.conversation.ui.search.SearchActivity;
import com.norrinia.conversation.ui.unit.adapter.FavoriteAdapter;
import com.norrinia.conversation.utils.AppUtils;
import com.norrinia.conversation.utils.NetworkUtils;
import com.norrinia.conversation.utils.DisplayUtils;
import com.norrinia.conversationspanish.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import app.translation.Callback;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.view_tutorial)
    View viewTutorial;
    @BindView(R.id.listUnits)
    RecyclerView listUnits;

    @BindView(R.id.img_icon_phrase)
    ImageView imgPhrase;
    @BindView(R.id.txt_title_phrase)
    TextView txtTitlePhrase;

    @BindView(R.id.listFavorite)
    RecyclerView listFavorite;
    @BindView(R.id.view_empty)
    View view_empty;

    @BindView(R.id.imgNews)
    ImageView imgNews;

    @BindView(R.id.imgNewMenu)
    ImageView imgNewMenu;

    @BindView(R.id.layout_phrase)
    View layout_phrase;

    @BindView(R.id.layoutMenu)
    View layoutMenu;

    /**
     * Built only in setupTutorial, so it stays null when the tutorial was already seen.
     */
    private TutorialPagerAdapter tutorialAdapter;
    /**
     * Also works as a flag: once it is non-null, loadUnits skips the repository call.
     */
    private UnitAdapter unitAdapter;
    /**
     * Null unless the tutorial is shown; TutorialPageListener uses its size to find the last page.
     */
    private List<Integer> tutorialImages;
    /**
     * Created on the first non-empty favorites result and reused on every later result.
     */
    private FavoriteAdapter favoriteAdapter;
    /**
     * Created in onCreate and released in onDestroy; the same instance is handed to the favorites
     * adapter.
     */
    private ConversationAudioPlayer lessonHelper;

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    @OnClick(R.id.btn_done)
    protected void onClickDoneTutorial() {
        // Stores the flag before hiding the overlay, so onCreate skips the tutorial on later
        // launches.
        DisplayUtils.setTutorialShown(this, true);
        viewTutorial.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_next)
    protected void onClickNextTutorial() {
        if (viewPager != null) {
            // TutorialPageListener hides Next on the last page, so with four images this normally
            // steps through pages 0 to 3 only.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    @OnClick(R.id.btnView)
    protected void onClickViewAllPhrasebook() {
        startActivity(PhraseCategoryActivity.createIntent(this));
    }

    @OnClick(R.id.btnSearch)
    protected void onClickViewSearch() {
        startActivity(SearchActivity.createIntent(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before anything below touches viewTutorial or the other bound
        // fields.
        setupActivity(ButterKnife.bind(this));
        setupToolbar(false);
        setActivityClass(HomeActivity.class);
        // Asks for external storage write permission, with request code 1, each time the activity
        // is created.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        // Created before any favorites load, because showFavorites hands this instance to the
        // adapter.
        lessonHelper = new ConversationAudioPlayer(this);
        // The tutorial pager is set up only on the first visit; later visits only hide the
        // overlay.
        if (!DisplayUtils.isTutorialShown(this)) {
            viewTutorial.setVisibility(View.VISIBLE);
            setupTutorial();
        } else {
            viewTutorial.setVisibility(View.GONE);
        }
        // Both alarms are scheduled again on every creation of this activity.
        AppUtils.scheduleDayAlarm(this, 1);
        AppUtils.scheduleFavoriteAlarm(this);
        showReviewDialogIfNeeded();

        // The native ad is requested only when the network is up and the product is not purchased;
        // otherwise nothing is loaded into the ad frame.
        if (NetworkUtils.isNetworkAvailable(HomeActivity.this) && !isProductPurchased()) {
            loadNativeAd();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player, which the favorites adapter still refers to after this
        // point.
        lessonHelper.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen: units load once, favorites reload, and a new random
        // phrasebook category is drawn.
        loadUnits();
        loadFavorites();
        loadPhrasebookCategory();
        if (!isProductPurchased()) {
            // A stored count above 3 brings up the remove-ads offer and resets the count to 1; for
            // example, a count of 4 shows the dialog and the next check starts again from 1.
            if (getRepository().getAppPreferences().getCount() > 3) {
                new RemoveAdsDialog(getBaseActivity()).show();
                getRepository().getAppPreferences().setCount(1);
            }
        } else {
            // Purchased users never see the ad frame, even if it was filled before the purchase.
            findViewById(R.id.fragmentAds).setVisibility(View.GONE);
        }
    }

    private void setupTutorial() {
        tutorialImages = new ArrayList<>();
        tutorialImages.add(R.drawable.home_1);
        tutorialImages.add(R.drawable.home_2);
        tutorialImages.add(R.drawable.home_3);
        tutorialImages.add(R.drawable.home_4);
        tutorialAdapter = new TutorialPagerAdapter(this, tutorialImages);
        // A limit of 4 keeps all four tutorial pages alive, so swiping does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(tutorialAdapter);
        viewPager.addOnPageChangeListener(new TutorialPageListener());
    }

    private void showUnits(List<Unit> units) {
        // Builds a fresh adapter with whatever list the repository returned and shows it as a
        // horizontal row.
        unitAdapter = new UnitAdapter(this, units);
        listUnits.setHasFixedSize(false);
        listUnits.setLayoutManager(new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
        listUnits.setAdapter(unitAdapter);
    }

    private void loadPhrasebookCategory() {
        // The category id is the random draw formatted as a string; a draw of 3 asks for category
        // "3".
        getRepository().getPhrasebookCategory(String.format("%s", AppUtils.randomInt(1, 6)), new Callback<PhrasebookCategory>() {
            @Override
            public void onSuccess(PhrasebookCategory data) {
                // A null result leaves the card in its current state; the layout_phrase check
                // guards against views that are no longer bound when the callback arrives.
                if (data != null && layout_phrase != null) {
                    layout_phrase.setVisibility(View.VISIBLE);
                    txtTitlePhrase.setText(data.getCategoryName());
                    if (data.getOrderId() != null) {
                        // orderId values 1 to 7 each pick an icon; any other value, such as 8,
                        // hides the whole card, and so does a null orderId.
                        switch (data.getOrderId()) {
                            case "1":
                                imgPhrase.setBackgroundResource(R.drawable.ic_essentials);
                                break;
                            case "2":
                                imgPhrase.setBackgroundResource(R.drawable.ic_travel);
                                break;
                            case "3":
                                imgPhrase.setBackgroundResource(R.drawable.ic_lodging);
                                break;
                            case "4":
                                imgPhrase.setBackgroundResource(R.drawable.ic_dining);
                                break;
                            case "5":
                                imgPhrase.setBackgroundResource(R.drawable.ic_date_time);
                                break;
                            case "6":
                                imgPhrase.setBackgroundResource(R.drawable.ic_technology);
                                break;
                            case "7":
                                imgPhrase.setBackgroundResource(R.drawable.ic_health);
                                break;
                            default:
                                layout_phrase.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        layout_phrase.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError() {
                // On failure the user gets a toast and the card is hidden, so an old category is
                // not left on screen.
                showShortToastRes(R.string.message_error);
                if (layout_phrase != null) {
                    layout_phrase.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadUnits() {
        // Once the adapter exists, later resumes skip the fetch, so a changed unit list appears
        // only after the activity is recreated.
        if (unitAdapter == null) {
            getRepository().getUnits(new Callback<List<Unit>>() {
                @Override
                public void onSuccess(List<Unit> data) {
                    showUnits(data);
                }

                @Override
                public void onError() {
                    showShortToastRes(R.string.message_error);
                }
            });
        }
    }

    public void loadFavorites() {
        // Fetched on every resume, so favorites added or removed on other screens show up when the
        // user comes back.
        getRepository().getFavoriteConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> favorites) {
                showFavorites(favorites);
            }

            @Override
            public void onError() {
                showShortToastRes(R.string.message_error);
            }
        });
    }

    private void showFavorites(List<Conversation> favorites) {
        // A null or empty result shows the empty-state view in place of the list.
        if (favorites == null || favorites.size() == 0) {
            view_empty.setVisibility(View.VISIBLE);
            listFavorite.setVisibility(View.GONE);
        } else {
            view_empty.setVisibility(View.GONE);
            listFavorite.setVisibility(View.VISIBLE);
            // The first non-empty result attaches the imported FavoriteAdapter together with the
            // shared audio player; later results only replace its list.
            if (favoriteAdapter == null) {
                favoriteAdapter = new FavoriteAdapter(this);
                favoriteAdapter.setConversations(favorites);
                favoriteAdapter.setAudioPlayer(lessonHelper);
                listFavorite.setHasFixedSize(false);
                listFavorite.setLayoutManager(new LinearLayoutManager(HomeActivity.this));
                listFavorite.setAdapter(favoriteAdapter);
            } else {
                favoriteAdapter.updateConversations(favorites);
                favoriteAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only onPageSelected has a body. The other two are left empty.
     */
    class TutorialPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Show the done button only on the last tutorial page
            if (tutorialImages != null && tutorialImages.size() > 0) {
                // With four images the last index is 3: selecting page 3 swaps Next for Done, and
                // swiping back to page 2 swaps them again.
                if (position == tutorialImages.size() - 1) {
                    btnDone.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.GONE);
                } else {
                    btnDone.setVisibility(View.GONE);
                    btnNext.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void loadNativeAd() {
        // Each ad this loader delivers replaces whatever the fragmentAds frame currently holds.
        AdLoader.Builder builder = new AdLoader.Builder(HomeActivity.this, "ca-app-pub-0000000000000000/0000000000");

        builder.forUnifiedNativeAd(unifiedNativeAd -> {
            FrameLayout frameLayout =
                    findViewById(R.id.fragmentAds);
            // Inflated without a parent, because it is added to the frame by hand just below.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                    .inflate(R.layout.view_ads_native_home, null);
            populateNativeAdView(unifiedNativeAd, adView);
            // Clearing the frame first means a new ad replaces the old one rather than stacking
            // under it.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        });

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video ads start with their sound on.
        videoOptionsBuilder.setStartMuted(false);
        VideoOptions videoOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions adOptions = adOptionsBuilder.build();

        builder.withNativeAdOptions(adOptions);

        // The failure callback is empty, so when loading fails the frame keeps whatever it had.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Load failures are ignored
            }
        });
        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Wires each asset view in the inflated layout into the ad view, fills them from the ad, and
     * calls setNativeAd last, after every asset view is registered.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        try {
            VideoController vc = nativeAd.getVideoController();

            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });

            // Use the media view for video ads, otherwise the main image
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            ImageView mainImageView = adView.findViewById(R.id.ad_image);

            // Video ads use the media view and hide the image; other ads hide the media view and
            // show the first image, if the ad has any.
            if (vc.hasVideoContent()) {
                adView.setMediaView(mediaView);
                mainImageView.setVisibility(View.GONE);
            } else {
                adView.setImageView(mainImageView);
                mediaView.setVisibility(View.GONE);
                List<NativeAd.Image> images = nativeAd.getImages();
                if (images != null && images.size() > 0) {
                    mainImageView.setImageDrawable(images.get(0).getDrawable());
                }
            }

            // The views are registered first, so the getters used below return these same views.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            // Optional assets are hidden when missing
            if (nativeAd.getIcon() == null) {
                // A missing icon uses GONE, which frees its space; the price, store, rating and
                // advertiser views below use INVISIBLE, which keeps their space in the layout.
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Called after all the assets above are filled in and registered.
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {
            // Ad rendering errors are ignored
        }
    }

    public void showReviewDialogIfNeeded() {
        // Shown when the repository reports that a review is due.
        if (getRepository().shouldShowReviewDialog()) {
            // The review dialog is checked for once per creation of this activity, not on each
            // resume.
            new ReviewDialog(HomeActivity.this, getRepository()).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onViewsBound() {
        // Adds nothing beyond the base class.
        super.onViewsBound();
    }

    @OnClick({R.id.btnClose, R.id.btnMenu, R.id.menu_about, R.id.menu_favorite, R.id.menu_language,
            R.id.menu_share_this_app, R.id.menu_rate_app, R.id.menu_remove_ads})
    public void onClick(View view) {
        // Every menu item hides the menu panel before acting; btnMenu shows the panel and btnClose
        // only hides it.
        switch (view.getId()) {
            case R.id.btnMenu:
                layoutMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btnClose:
                layoutMenu.setVisibility(View.GONE);
                break;
            case R.id.menu_remove_ads:
                layoutMenu.setVisibility(View.GONE);
                // Users who have not purchased get the remove-ads offer; those who have purchased
                // get a toast instead.
                if (!isProductPurchased()) {
                    new RemoveAdsDialog(getBaseActivity()).show();
                } else {
                    showShortToastRes(R.string.string_app_purchased);
                }
                break;

            case R.id.menu_language:
                layoutMenu.setVisibility(View.GONE);
                startActivity(ChooseLanguageActivity.createIntent(this));
                break;
            case R.id.menu_favorite:
                layoutMenu.setVisibility(View.GONE);
                startActivity(FavoriteActivity.createIntent(this));
                break;
            case R.id.menu_share_this_app:
                layoutMenu.setVisibility(View.GONE);
                new ShareAppFragment(HomeActivity.this).show();
                break;
            case R.id.menu_about:
                layoutMenu.setVisibility(View.GONE);
                startActivity(AboutActivity.createIntent(HomeActivity.this));
                break;
        }
    }
}
