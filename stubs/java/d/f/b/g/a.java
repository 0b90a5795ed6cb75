// Stand-in for the about-page library's builder (not served), with exactly the calls AboutBuilder
// makes. It builds a plain page: a header (cover, photo, name, app icon, app name, version) and the
// links and actions as labelled buttons that run the given listeners or start the given web, mail
// and share intents.
// l0 = with(context), r = build. Header: U app icon, W app name, f0 photo, a0 cover, i0 name line,
// j0 version under the app name. Layout: d0 animated links (a plain page does not animate),
// c0 divider height in dp, h0 show dividers, e0 links per row, T actions per row, k0 wrap in a
// ScrollView. Links: q website, f another address (none when empty), i (icon, label, listener),
// d mail. Actions: b (icon, label, listener), o update (this app's store page), e feedback mail,
// l share (text from a string resource).
package d.f.b.g;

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

public class a {
    private final Context context;
    private int appIcon, appName, photo, cover, dividerHeight = 1, linksColumns = 3, actionsColumns = 3;
    private String name;
    private boolean showVersion, showDivider, wrapScrollView;
    private final List<Button> links = new ArrayList<>();
    private final List<Button> actions = new ArrayList<>();

    private a(Context context) {
        this.context = context;
    }

    public static a l0(Context context) {
        return new a(context);
    }

    public a U(int iconRes) {
        appIcon = iconRes;
        return this;
    }

    public a W(int nameRes) {
        appName = nameRes;
        return this;
    }

    public a f0(int photoRes) {
        photo = photoRes;
        return this;
    }

    public a a0(int coverRes) {
        cover = coverRes;
        return this;
    }

    public a i0(String text) {
        name = text;
        return this;
    }

    public a j0() {
        showVersion = true;
        return this;
    }

    public a d0(boolean animated) {
        return this;
    }

    public a c0(int heightDp) {
        dividerHeight = heightDp;
        return this;
    }

    public a h0(boolean show) {
        showDivider = show;
        return this;
    }

    public a e0(int columns) {
        linksColumns = columns;
        return this;
    }

    public a T(int columns) {
        actionsColumns = columns;
        return this;
    }

    public a k0(boolean wrap) {
        wrapScrollView = wrap;
        return this;
    }

    public a q(String url) {
        links.add(button(0, "Website", v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)))));
        return this;
    }

    public a f(String address) {
        if (!TextUtils.isEmpty(address)) {
            links.add(button(0, address, v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)))));
        }
        return this;
    }

    public a i(int iconRes, int labelRes, View.OnClickListener listener) {
        links.add(button(iconRes, context.getString(labelRes), listener));
        return this;
    }

    public a d(String email, String subject, String text) {
        links.add(button(0, "Email", v -> mail(email, subject, text)));
        return this;
    }

    public a b(int iconRes, int labelRes, View.OnClickListener listener) {
        actions.add(button(iconRes, context.getString(labelRes), listener));
        return this;
    }

    public a o() {
        actions.add(button(0, "Update", v -> context.startActivity(new Intent(Intent.ACTION_VIEW, storePage()))));
        return this;
    }

    public a e(String email, String subject, String text) {
        actions.add(button(0, "Feedback", v -> mail(email, subject, text)));
        return this;
    }

    public a l(int textRes) {
        actions.add(button(0, "Share", v -> {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, context.getString(textRes) + " " + storePage());
            context.startActivity(Intent.createChooser(share, "Share"));
        }));
        return this;
    }

    public View r() {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        if (cover != 0) page.addView(image(cover, LinearLayout.LayoutParams.MATCH_PARENT, 120));
        if (photo != 0) page.addView(image(photo, 72, 72));
        if (!TextUtils.isEmpty(name)) page.addView(text(name, 18, true));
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
