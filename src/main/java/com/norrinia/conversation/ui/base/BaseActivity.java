/*
 * Base for the app's screens. onCreate inflates a shared shell, places the subclass layout into
 * its ViewStub, and creates billing and ads. A subclass binds its views after super.onCreate and
 * then calls setupActivity, which creates the repository and Nav and runs the setup hooks in a
 * fixed order. Whether a single product is purchased decides whether banner and interstitial ads
 * load at all, and each back press may show an interstitial. productId and licenseKey are static
 * and are set again in every onCreate.
 */
package com.norrinia.conversation.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.Unbinder;

import com.norrinia.conversation.nav.Nav;
import com.norrinia.conversation.ui.home.HomeActivity;
import com.norrinia.conversation.utils.AppUtils;
import com.norrinia.conversation.utils.NetworkUtils;
import com.norrinia.conversationspanish.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import ext.view.context.wrapper.ContextWrapperUtils;
import lib.common.app.billing.BillingManager;
import lib.common.app.billing.TransactionInfo;
import app.translation.TranslationRepository;

public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Static, so shared by every screen. Each onCreate assigns it before billing is created.
     */
    private static String productId;
    private static String licenseKey;
    /**
     * Set by setActivityClass. maybeShowAd never shows an ad when this is HomeActivity.
     */
    protected Class activityClass;
    /**
     * True between onPause and the next onResume.
     */
    public boolean paused = false;
    /**
     * Stored by setupWithUnbinder and released in onDestroy.
     */
    Unbinder unbinder;
    @BindView(R.id.title_activity)
    TextView mTitleActivity;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.overlap_layout)
    View mOverLapLayout;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.layout_no_internet)
    View mLayoutNoInternet;
    @BindView(R.id.btn_try_again)
    View btnTryAgain;
    public Nav nav;
    /**
     * Created lazily by getBillingProcessor and released in onDestroy.
     */
    private BillingManager billingProcessor;
    private InterstitialAd interstitialAd;
    /**
     * Built by setupHelpers(true), or on first use by getRepository.
     */
    private TranslationRepository repository;

    /**
     * Ads load only when billing exists and the product is not purchased. onCreate creates billing
     * first, so this check has a processor to ask.
     */
    private void initAds() {
        MobileAds.initialize(this, initializationStatus -> {
        });

        if (billingProcessor != null && !billingProcessor.isPurchased(productId)) {
            AppUtils.loadBannerAd(BaseActivity.this, findViewById(R.id.lnAdmob));

            interstitialAd = new InterstitialAd(this);

            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adRequest = new AdRequest.Builder().build();

            // This listener adds nothing of its own. showInterstitialAd replaces it before showing
            // an ad.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });

            interstitialAd.loadAd(adRequest);
        }
    }

    private void hideAdContainer() {
        ViewGroup adContainerView = findViewById(R.id.lnAdmob);

        if (adContainerView != null) {
            adContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * Called after every back press. It returns without drawing when there is no connection or
     * when the screen is the home screen.
     */
    private void maybeShowAd() {
        if (!NetworkUtils.isConnected(BaseActivity.this)) return;

        // A null activityClass does not block ads, so screens that never call setActivityClass
        // still get the draw.
        if (activityClass != null && activityClass == HomeActivity.class) {
            return;
        }

        // Only draws above 5 show the ad. randomInt includes both ends, so that is 4 of 10 draws.
        int adChance = AppUtils.randomInt(0, 9);

        if (adChance > 5) {
            // Show ad
            showInterstitialAd();
        }
    }

    /**
     * Puts fragment into addContainer, tagged with its simple class name. Nothing happens when a
     * fragment with that tag exists and is added. Any exception is swallowed, leaving the
     * screen unchanged.
     */
    public void replaceFragment(FragmentActivity activity, int addContainer, Fragment
            fragment, Bundle bundle) {

        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            String tag = fragment.getClass().getSimpleName();
            // The tag check stops the same fragment type from being stacked twice while an
            // instance of it is attached.
            if (fragmentManager.findFragmentByTag(tag) == null || !fragmentManager.findFragmentByTag(tag).isAdded()) {
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }

                // Runs transactions that are still queued before this one begins, so they apply in
                // order.
                fragmentManager.executePendingTransactions();
                FragmentTransaction ft = fragmentManager.beginTransaction();

                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.replace(addContainer, fragment);
                // The back-stack entry is named by the tag, so pressing back restores the previous
                // fragment in addContainer.
                ft.addToBackStack(tag);

                ft.commit();
            }
        }catch (Exception e) {}
    }

    /**
     * Empty hooks for subclasses. setupWithUnbinder calls them in this order: onAfterInit,
     * onViewsBound, onInitViews, onBindingComplete.
     */
    protected void onAfterInit() {
    }

    protected void onBindingComplete() {
    }

    protected void onInitViews() {
    }

    /**
     * Called only from setupToolbar(true), after the toolbar has become the action bar.
     */
    protected void onToolbarReady() {
    }

    /**
     * Builds the repository on first use through setupHelpers(true). That call also replaces nav
     * with a new Nav.
     */
    protected TranslationRepository getRepository() {
        if (repository == null) setupHelpers(true);
        return repository;
    }

    /**
     * Lazily creates the single billing manager for this activity from the static licenseKey. When
     * productId is bought, the ad container is hidden and a toast confirms it; the other callbacks
     * do nothing.
     */
    public BillingManager getBillingProcessor() {
        if (billingProcessor == null) {
            billingProcessor = new BillingManager(BaseActivity.this, licenseKey, new BillingManager.Callback() {
                @Override
                public void onBillingInitialized() {
                }

                @Override
                public void onProductPurchased(String s, TransactionInfo details) {
                    // The comparison ignores case, so a product id that differs only in letter
                    // case still counts as the purchase.
                    if (s.equalsIgnoreCase(productId)) {
                        hideAdContainer();
                        showShortToast(getResources().getString(R.string.string_app_purchased));
                    }
                }

                @Override
                public void onBillingError(int i, Throwable throwable) {
                }

                @Override
                public void onPurchaseHistoryRestored() {
                }
            });
        }

        return billingProcessor;
    }

    /**
     * Returns the stored int, or -1 when there is no intent or no extra. A stored -1 is
     * indistinguishable from a missing one. Example: an extra of 3 gives 3, and no extra gives -1.
     */
    protected int getIntExtra(String key) {
        return getIntent() != null ? getIntent().getIntExtra(key, -1) != -1 ? getIntent().getIntExtra(key, -1) : -1 : -1;
    }

    public BaseActivity getBaseActivity() {
        return BaseActivity.this;
    }

    /**
     * Returns defValue when the key is absent.
     */
    protected int getIntExtraWithDefault(String key, int defValue) {
        return getIntent().getIntExtra(key, defValue);
    }

    protected abstract int getLayoutId();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource and system service lookup in this activity goes through the context
        // returned by ContextWrapperUtils.wrap.
        super.attachBaseContext(ContextWrapperUtils.wrap(newBase));
    }

    /**
     * Returns null when there is no intent or no string extra under key.
     */
    protected String getStringExtraValue(String key) {
        return getIntent() != null ? getIntent().getStringExtra(key) != null ? getIntent().getStringExtra(key) : null : null;
    }

    /**
     * The repository receives this activity. Nav is recreated on every call, whether or not the
     * repository is built.
     */
    protected void setupHelpers(boolean shouldSetupRepository) {
        if (shouldSetupRepository) {
            repository = new TranslationRepository(this);
            repository.setActivity(this);
        }

        nav = new Nav();
    }

    protected void onViewsBound() {
    }

    /**
     * Makes sure billing exists, then reports whether productId is owned.
     */
    public boolean isProductPurchased() {
        if (billingProcessor == null) {
            billingProcessor = getBillingProcessor();
        }

        boolean product = billingProcessor.isPurchased(productId);
        if (product) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts the purchase flow for productId. The result comes back through onActivityResult and
     * then the onProductPurchased callback.
     */
    public void purchaseProduct() {
        if (billingProcessor == null) {
            billingProcessor = getBillingProcessor();
        }

        billingProcessor.purchase(this, productId);
    }

    /**
     * Subclasses call this after ButterKnife.bind. The repository is always set up.
     */
    protected void setupActivity(Unbinder unbinder) {
        setupWithUnbinder(unbinder, true);
    }

    /**
     * Helpers are set up before the hooks run, so any hook can use the repository and nav.
     */
    protected void setupWithUnbinder(Unbinder unbinder, boolean shouldSetupRepository) {
        this.unbinder = unbinder;
        setupHelpers(shouldSetupRepository);
        onAfterInit();
        onViewsBound();
        onInitViews();
        onBindingComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that belong to billing are consumed here. Any other result goes to the normal
        // handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the slide animation applies to the transition that back
        // just started.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
        maybeShowAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shell holds the shared views bound by BaseActivity_ViewBinding, such as the toolbar,
        // progress bar and ad container.
        setContentView(R.layout.activity_base);
        //Define product purchase id here
        productId = "YOUR_PRODUCT_ID";
        // Both ids must be in place before getBillingProcessor runs, because the manager and its
        // purchase checks read them.
        licenseKey = this.getResources().getString(R.string.license_key);

        ViewStub stub = findViewById(R.id.stub);
        // The subclass layout is inflated here, before any binding, so a subclass calling
        // ButterKnife.bind after super.onCreate finds both the shell views and its own.
        stub.setLayoutResource(getLayoutId());
        stub.inflate();

        // Billing is created before initAds so the purchase check in initAds can run.
        getBillingProcessor();
        initAds();

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Bindings and billing are released before the activity itself is torn down.
        if (unbinder != null) unbinder.unbind();

        if (billingProcessor != null) billingProcessor.release();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    protected void onResume() {
        // Warns on every resume while offline. paused is cleared only after the super call.
        if (!NetworkUtils.isConnected(this))
            showToast(R.string.message_internet_problem);
        super.onResume();
        this.paused = false;
    }

    protected void setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    /**
     * Nothing happens once purchased or before billing exists. Each call starts a fresh load, and
     * the ad shows only when isLoaded() is true.
     */
    public void showInterstitialAd() {
        // The ad that can show is one that finished loading earlier, because the load just started
        // completes later.
        if (billingProcessor != null && !billingProcessor.isPurchased(productId)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            if (interstitialAd != null)
                interstitialAd.loadAd(adRequest);

            // Any exception while checking or showing the ad is ignored, and the screen carries on
            // without it.
            try {
                if (null != interstitialAd && interstitialAd.isLoaded()) {
                    // Replaces the listener set in initAds. Its onAdClosed() reloads the ad, and its
                    // onAdOpened() raises the stored interstitial count by one.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            AdRequest adRequest = new AdRequest.Builder().build();

                            if (null != interstitialAd) {
                                interstitialAd.loadAd(adRequest);
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            // getRepository builds the repository if setup never ran.
                            getRepository().getSettings().setInterstitialCount(getRepository().getSettings().getInterstitialCount() + 1);
                        }
                    });

                    interstitialAd.show();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Short toast for a plain string. showToast below uses a long toast for a resource id.
     */
    protected void showShortToast(String message) {
        Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showErrorToast() {
        showShortToastRes(R.string.message_error);
    }

    protected void showToast(int resId) {
        Toast.makeText(BaseActivity.this, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * With true, the toolbar becomes the action bar with an up arrow, and a navigation tap goes
     * through onBackPressed, so it gets the same animation and ad chance. With false, the toolbar
     * is hidden. Either way mToolbar must already be bound.
     */
    protected void setupToolbar(boolean useActionBar) {
        if (useActionBar) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationOnClickListener(v -> {
                onBackPressed();
            });
            onToolbarReady();
        } else {
            mToolbar.setVisibility(View.GONE);
        }
    }

    protected void showShortToastRes(int resId) {
        Toast.makeText(BaseActivity.this, resId, Toast.LENGTH_SHORT).show();
    }
}
