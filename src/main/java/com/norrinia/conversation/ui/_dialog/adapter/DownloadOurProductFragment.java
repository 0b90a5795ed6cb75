/*
 * A dialog that promotes another app using a News item. It shows the item's English name,
 * description and icon, and opens that package's store page when either download view is clicked.
 * setNews should run before the dialog is shown, because onCreate fills the views only when news
 * is set. ButterKnife.bind in onCreate connects the click handlers.
 */
package com.norrinia.conversation.ui._dialog.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinia.conversation.data.model.News;
import com.norrinia.conversation.utils.AppUtils;
import com.norrinia.conversationspanish.R;
import com.squareup.picasso.Picasso;

public class DownloadOurProductFragment extends AppCompatDialog {

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.desc)
    TextView desc;

    private News news;
    private Context context;

    public DownloadOurProductFragment(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Both btn_down_bg and btn_down lead here, so the whole download area acts as one button.
     */
    @OnClick({R.id.btn_down_bg, R.id.btn_down})
    protected void ClickDown() {
        AppUtils.openPlayStore(context, news.getPackage_name());

        // The isShowing check makes dismiss run only while the dialog is visible.
        if (isShowing()) dismiss();
    }

    @OnClick(R.id.btn_close)
    protected void ClickLate() {
        if (isShowing()) dismiss();
    }

    /**
     * Returns this so it can be chained between the constructor and show().
     */
    public DownloadOurProductFragment setNews(News news) {
        this.news = news;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fragment_down_our_product);
        // Binding must follow setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);

        // Centers the dialog and stretches it to full width. The transparent window background
        // leaves only the layout's own background visible.
        Window window = getWindow();
        WindowManager.LayoutParams param = window != null ? window.getAttributes() : null;

        if (param != null) {
            param.gravity = (Gravity.CENTER);
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(param);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        if (news != null) {
            title.setText(news.getName_english());
            desc.setText(news.getDesc_english());

            // Picasso loads the icon from the news item into the ImageView off the main thread.
            Picasso.get().load(news.getIcon()).into(icon);
        }
    }

}
