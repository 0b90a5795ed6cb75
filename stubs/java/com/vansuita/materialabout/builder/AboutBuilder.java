// Stand-in for the about-page library's builder (not served), with exactly the calls AboutBuilder
// makes. It builds a plain page: a header (cover, photo, subtitle, app icon, app name, version) and
// the links and actions as labelled buttons that run the given listeners or start the given web,
// mail and share intents. Links are not animated on a plain page. f adds one more link to the
// given address (none when empty); which of the library's links it is can't be told from its call.
package com.vansuita.materialabout.builder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each builder method only records a setting or adds a ready button to the links or actions list,
 * and nothing is laid out before build(). build() stacks the header views that were set in a
 * vertical page, then the links, then the actions. Each group is laid out in rows of its column
 * count, so five links with three columns fill one row of three and one of two, each button
 * weighted to an equal share. An optional divider of dividerHeight dp comes before each non-empty
 * group. The page is wrapped in a ScrollView only when asked.
 */
public class AboutBuilder {
    private final Context context;
    private int appIcon, appName, photo, cover, dividerHeight = 1, linksColumns = 3, actionsColumns = 3;
    private String subTitle;
    private boolean showVersion, showDivider, wrapScrollView;
    private final List<Button> links = new ArrayList<>();
    private final List<Button> actions = new ArrayList<>();

    private AboutBuilder(Context context) {
        this.context = context;
    }

    public static AboutBuilder with(Context context) {
        return new AboutBuilder(context);
    }

    public AboutBuilder setAppIcon(int iconRes) {
        appIcon = iconRes;
        return this;
    }

    public AboutBuilder setAppName(int nameRes) {
        appName = nameRes;
        return this;
    }

    public AboutBuilder setPhoto(int photoRes) {
        photo = photoRes;
        return this;
    }

    public AboutBuilder setCover(int coverRes) {
        cover = coverRes;
        return this;
    }

    public AboutBuilder setSubTitle(String text) {
        subTitle = text;
        return this;
    }

    public AboutBuilder setVersionNameAsAppSubTitle() {
        showVersion = true;
        return this;
    }

    public AboutBuilder setLinksAnimated(boolean animated) {
        return this;
    }

    public AboutBuilder setDividerHeight(int heightDp) {
        dividerHeight = heightDp;
        return this;
    }

    public AboutBuilder setShowDivider(boolean show) {
        showDivider = show;
        return this;
    }

    public AboutBuilder setLinksColumnsCount(int columns) {
        linksColumns = columns;
        return this;
    }

    public AboutBuilder setActionsColumnsCount(int columns) {
        actionsColumns = columns;
        return this;
    }

    public AboutBuilder setWrapScrollView(boolean wrap) {
        wrapScrollView = wrap;
        return this;
    }

    public AboutBuilder addWebsiteLink(String url) {
        links.add(button(0, "Website", v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)))));
        return this;
    }

    public AboutBuilder f(String address) {
        if (!TextUtils.isEmpty(address)) {
            links.add(button(0, address, v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)))));
        }
        return this;
    }

    public AboutBuilder addLink(int iconRes, int labelRes, View.OnClickListener listener) {
        links.add(button(iconRes, context.getString(labelRes), listener));
        return this;
    }

    public AboutBuilder addEmailLink(String email, String subject, String text) {
        links.add(button(0, "Email", v -> mail(email, subject, text)));
        return this;
    }

    public AboutBuilder addAction(int iconRes, int labelRes, View.OnClickListener listener) {
        actions.add(button(iconRes, context.getString(labelRes), listener));
        return this;
    }

    public AboutBuilder addUpdateAction() {
        actions.add(button(0, "Update", v -> context.startActivity(new Intent(Intent.ACTION_VIEW, storePage()))));
        return this;
    }

    public AboutBuilder addFeedbackAction(String email, String subject, String text) {
        actions.add(button(0, "Feedback", v -> mail(email, subject, text)));
        return this;
    }

    public AboutBuilder addShareAction(int textRes) {
        actions.add(button(0, "Share", v -> {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, context.getString(textRes) + " " + storePage());
            context.startActivity(Intent.createChooser(share, "Share"));
        }));
        return this;
    }

    public View build() {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        if (cover != 0) page.addView(image(cover, LinearLayout.LayoutParams.MATCH_PARENT, 120));
        if (photo != 0) page.addView(image(photo, 72, 72));
        if (!TextUtils.isEmpty(subTitle)) page.addView(text(subTitle, 18, true));
        if (appIcon != 0) page.addView(image(appIcon, 48, 48));
        if (appName != 0) page.addView(text(context.getString(appName), 16, true));
        if (showVersion) page.addView(text("Version " + versionName(), 14, false));
        addButtons(page, links, linksColumns);
        addButtons(page, actions, actionsColumns);
        if (!wrapScrollView) return page;
        ScrollView scroll = new ScrollView(context);
        scroll.addView(page);
        return scroll;
    }

    private void addButtons(LinearLayout page, List<Button> buttons, int columns) {
        if (buttons.isEmpty()) return;
        if (showDivider) {
            View divider = new View(context);
            divider.setBackgroundColor(0xFFE0E0E0);
            page.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(dividerHeight)));
        }
        LinearLayout row = null;
        for (int index = 0; index < buttons.size(); index++) {
            if (index % columns == 0) {
                row = new LinearLayout(context);
                row.setWeightSum(columns);
                page.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            row.addView(buttons.get(index), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private Button button(int iconRes, String label, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(label);
        button.setAllCaps(false);
        button.setTextColor(0xFF212121);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        button.setOnClickListener(listener);
        return button;
    }

    private ImageView image(int res, int widthDp, int heightDp) {
        ImageView image = new ImageView(context);
        image.setImageResource(res);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new LinearLayout.LayoutParams(widthDp < 0 ? widthDp : dp(widthDp), dp(heightDp)));
        return image;
    }

    private TextView text(String value, int sizeSp, boolean bold) {
        TextView text = new TextView(context);
        text.setText(value);
        text.setTextColor(0xFF212121);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        if (bold) text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private void mail(String email, String subject, String text) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(mail, "Email"));
    }

    private Uri storePage() {
        return Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    private String versionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
