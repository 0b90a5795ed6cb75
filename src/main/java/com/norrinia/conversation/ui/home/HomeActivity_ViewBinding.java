/*
 * Binds HomeActivity's tutorial pager and buttons, unit and favourite lists, phrase and news
 * images and menu layout, and wires their click handlers after the base class has bound its own
 * part. Every view that gets a listener is also kept in a field here, so unbind can remove its
 * listener, and unbind nulls the activity's fields. All lookups use Butter Knife's required-view
 * helpers, so a layout that lacks any of these ids fails at bind time with the description string
 * naming the field or method.
 */
package com.norrinia.conversation.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.conversation.ui.base.BaseActivity_ViewBinding;
import com.norrinia.conversationspanish.R;

/**
 * Binds the home fields and clicks on top of the base bindings. The eight menu ids all go to
 * onClick(View).
 */
public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HomeActivity target;

    private View viewBtnNext;
    private View viewBtnDone;
    private View viewBtnView;
    private View viewBtnSearch;
    /**
     * One entry per MENU_IDS id, in the same order, so unbind can clear every listener.
     */
    private View[] menuViews;

    /**
     * Adding an id here is enough to send its clicks to onClick(View), and unbind covers it too
     * because menuViews is sized from this array. The handler gets the clicked view so it can tell
     * the eight apart.
     */
    private static final int[] MENU_IDS = {R.id.btnClose, R.id.btnMenu, R.id.menu_about, R.id.menu_favorite,
            R.id.menu_language, R.id.menu_share_this_app, R.id.menu_rate_app, R.id.menu_remove_ads};

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        super(target, source);

        // Saved so unbind can clear the fields of this same activity.
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // One view serves as both field and click target: it is looked up once, castView checks
        // that it is a Button for the field, and the plain view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickNextTutorial'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        viewBtnNext = view;
        // The listeners call the constructor's target directly, so nulling the field in unbind
        // does not stop them; only removing them from the views does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNextTutorial();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClickDoneTutorial'");
        target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
        viewBtnDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDoneTutorial();
            }
        });
        target.viewTutorial = Utils.findRequiredView(source, R.id.view_tutorial, "field 'viewTutorial'");
        target.listUnits = Utils.findRequiredViewAsType(source, R.id.listUnits, "field 'listUnits'", RecyclerView.class);
        target.imgPhrase = Utils.findRequiredViewAsType(source, R.id.img_icon_phrase, "field 'imgPhrase'", ImageView.class);
        target.txtTitlePhrase = Utils.findRequiredViewAsType(source, R.id.txt_title_phrase, "field 'txtTitlePhrase'", TextView.class);
        target.listFavorite = Utils.findRequiredViewAsType(source, R.id.listFavorite, "field 'listFavorite'", RecyclerView.class);
        target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
        target.imgNews = Utils.findRequiredViewAsType(source, R.id.imgNews, "field 'imgNews'", ImageView.class);
        target.imgNewMenu = Utils.findRequiredViewAsType(source, R.id.imgNewMenu, "field 'imgNewMenu'", ImageView.class);
        target.layout_phrase = Utils.findRequiredView(source, R.id.layout_phrase, "field 'layout_phrase'");
        target.layoutMenu = Utils.findRequiredView(source, R.id.layoutMenu, "field 'layoutMenu'");
        view = Utils.findRequiredView(source, R.id.btnView, "method 'onClickViewAllPhrasebook'");
        viewBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewAllPhrasebook();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onClickViewSearch'");
        viewBtnSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewSearch();
            }
        });
        // Each menu view gets its own listener, and all of them forward to the same handler.
        menuViews = new View[MENU_IDS.length];
        for (int i = 0; i < MENU_IDS.length; i++) {
            view = Utils.findRequiredView(source, MENU_IDS[i], "method 'onClick'");
            menuViews[i] = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Passes the view that was clicked, so the activity can tell by its id which
                    // menu item it was.
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.btnNext = null;
        target.btnDone = null;
        target.viewTutorial = null;
        target.listUnits = null;
        target.imgPhrase = null;
        target.txtTitlePhrase = null;
        target.listFavorite = null;
        target.view_empty = null;
        target.imgNews = null;
        target.imgNewMenu = null;
        target.layout_phrase = null;
        target.layoutMenu = null;

        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewBtnDone.setOnClickListener(null);
        viewBtnDone = null;
        viewBtnView.setOnClickListener(null);
        viewBtnView = null;
        viewBtnSearch.setOnClickListener(null);
        viewBtnSearch = null;
        // Clears the listeners on all eight menu views before the array is dropped.
        for (View menuView : menuViews) menuView.setOnClickListener(null);
        menuViews = null;

        // The base bindings are released last, after this class's own.
        super.unbind();
    }
}
