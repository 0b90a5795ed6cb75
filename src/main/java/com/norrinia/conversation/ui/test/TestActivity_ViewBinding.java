/*
 * Connects TestActivity's annotated view fields and click methods to the inflated layout and later
 * disconnects them. The constructor looks up each required view by id, assigns it to the
 * activity's field, and gives five buttons a listener that calls the matching activity method.
 * unbind can run only once: it clears the activity's fields, detaches the button listeners, then
 * lets the base class unbind.
 */
package com.norrinia.conversation.ui.test;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.conversation.ui.base.BaseActivity_ViewBinding;
import com.norrinia.conversationspanish.R;

public class TestActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private TestActivity target;

    /**
     * The button views are kept only so unbind can detach their listeners.
     */
    private View btnGoCorrect;
    private View btnGo;
    private View btnGo2;
    private View btnGo3;
    private View btnDoneCorrect;

    public TestActivity_ViewBinding(final TestActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or has another type, and the quoted text names
        // the field in that error.
        target.viewDoneCorrect = Utils.findRequiredViewAsType(source, R.id.view_done_correct, "field 'viewDoneCorrect'", FrameLayout.class);
        target.viewCheckCorrect = Utils.findRequiredViewAsType(source, R.id.view_check_correct, "field 'viewCheckCorrect'", FrameLayout.class);
        target.viewCheck1 = Utils.findRequiredViewAsType(source, R.id.view_check_1, "field 'viewCheck1'", FrameLayout.class);
        target.viewCheck2 = Utils.findRequiredViewAsType(source, R.id.view_check_2, "field 'viewCheck2'", FrameLayout.class);
        target.viewCheck3 = Utils.findRequiredViewAsType(source, R.id.view_check_3, "field 'viewCheck3'", FrameLayout.class);
        target.textResults = Utils.findRequiredViewAsType(source, R.id.txt_text_results, "field 'textResults'", TextView.class);
        target.textResults2 = Utils.findRequiredViewAsType(source, R.id.txt_text_results2, "field 'textResults2'", TextView.class);
        target.textResults3 = Utils.findRequiredViewAsType(source, R.id.txt_text_results3, "field 'textResults3'", TextView.class);
        target.txtReward = Utils.findRequiredViewAsType(source, R.id.txt_reward, "field 'txtReward'", TextView.class);
        target.txtCountTest = Utils.findRequiredViewAsType(source, R.id.txt_count_test, "field 'txtCountTest'", TextView.class);
        target.imgCorrect = Utils.findRequiredViewAsType(source, R.id.img_correct, "field 'imgCorrect'", ImageView.class);
        target.viewTemp = Utils.findRequiredViewAsType(source, R.id.view_temp, "field 'viewTemp'", FrameLayout.class);
        target.imgStar1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'imgStar1'", ImageView.class);
        target.imgStar2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'imgStar2'", ImageView.class);
        target.imgStar3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'imgStar3'", ImageView.class);
        target.progressOne = Utils.findRequiredViewAsType(source, R.id.progress_one, "field 'progressOne'", ProgressBar.class);
        target.progressTwo = Utils.findRequiredViewAsType(source, R.id.progress_two, "field 'progressTwo'", ProgressBar.class);
        target.progressThree = Utils.findRequiredViewAsType(source, R.id.progress_three, "field 'progressThree'", ProgressBar.class);
        target.progressFour = Utils.findRequiredViewAsType(source, R.id.progress_four, "field 'progressFour'", ProgressBar.class);

        // Each listener extends DebouncingOnClickListener, which ignores rapid repeat clicks, so a
        // double tap on a go button cannot start two questions.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_go_correct, "method 'onClickGoCorrect'");
        btnGoCorrect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGoCorrect();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go, "method 'onClickGo'");
        btnGo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGo();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go2, "method 'onClickGo2'");
        btnGo2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGo2();
            }
        });
        // btn_go3 ends the activity through onClickGo3 rather than advancing.
        view = Utils.findRequiredView(source, R.id.btn_go3, "method 'onClickGo3'");
        btnGo3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGo3();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_done_correct, "method 'onClickDoneCorrect'");
        btnDoneCorrect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDoneCorrect();
            }
        });
    }

    @Override
    public void unbind() {
        TestActivity target = this.target;
        // A second call fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the view tree from staying reachable through the activity.
        target.viewDoneCorrect = null;
        target.viewCheckCorrect = null;
        target.viewCheck1 = null;
        target.viewCheck2 = null;
        target.viewCheck3 = null;
        target.textResults = null;
        target.textResults2 = null;
        target.textResults3 = null;
        target.txtReward = null;
        target.txtCountTest = null;
        target.imgCorrect = null;
        target.viewTemp = null;
        target.imgStar1 = null;
        target.imgStar2 = null;
        target.imgStar3 = null;
        target.progressOne = null;
        target.progressTwo = null;
        target.progressThree = null;
        target.progressFour = null;

        // Each anonymous listener holds the activity, so detaching it breaks the link from the
        // buttons back to the activity.
        btnGoCorrect.setOnClickListener(null);
        btnGoCorrect = null;
        btnGo.setOnClickListener(null);
        btnGo = null;
        btnGo2.setOnClickListener(null);
        btnGo2 = null;
        btnGo3.setOnClickListener(null);
        btnGo3 = null;
        btnDoneCorrect.setOnClickListener(null);
        btnDoneCorrect = null;

        super.unbind();
    }
}
