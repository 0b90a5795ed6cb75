/*
 * Builds an About screen inside a host activity. create() wraps the activity, applyTheme() applies
 * the shared theme, and show() assembles a page with the material-about library's builder and adds
 * it to the activity's R.id.about frame. getDeviceInfo() and getAppVersionLabel() produce the text
 * that show() hands to the email and feedback actions. show() needs the activity's layout to
 * already contain that frame.
 */
package com.norrinia.conversation.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.utils.AppUtils;
import com.norrinia.conversationspanish.R;

import java.text.DecimalFormat;

public class AboutBuilder
{
    private BaseActivity activity;
    
    /**
     * Static, so every builder applies the same theme through applyTheme().
     */
    private static int themeRes = R.style.AppTheme;
    
    /**
     * Private, so instances come only from create().
     */
    private AboutBuilder(BaseActivity baseActivity)
    {
        activity = baseActivity;
    }
    
    public static AboutBuilder create(BaseActivity activity)
    {
        return new AboutBuilder(activity);
    }

    /**
     * Returns the device name, the screen size in pixels with its diagonal in inches, and the OS
     * release, ending with a divider line and a blank line.
     */
    public String getDeviceInfo()
    {

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Pixels divided by dots per inch give inches, and the diagonal follows from Pythagoras.
        // For example, 1080 px at 540 xdpi is 2 in and 1920 px at 480 ydpi is 4 in, giving sqrt(4
        // + 16) ≈ 4.47. The int is divided by a float, so no precision is lost to integer
        // division.
        double x = Math.pow(width/metrics.xdpi,2);
        double y = Math.pow(height/metrics.ydpi,2);
        double screenInches = Math.sqrt(x + y);

        // Keeps at most two decimals and drops trailing zeros, so 4.4721 becomes "4.47" and 5.0
        // becomes "5".
        DecimalFormat format = new DecimalFormat("###.##");

        StringBuilder info = new StringBuilder();
        info.append("Device Name: ");
        info.append(AppUtils.getDeviceName());
        info.append("\n");
        info.append("Screen: ");
        info.append(width).append("x").append(height);
        info.append(" (");
        info.append(format.format(screenInches));
        info.append(")\n");
        info.append("OS version: ");
        info.append(Build.VERSION.RELEASE);
        info.append("\n----------\n\n");

        return info.toString();
    }

    /**
     * Yields the app name, then " - Android ", then the version name, or an empty string when the
     * package manager cannot find this package.
     */
    public String getAppVersionLabel()
    {
        PackageInfo info;
        try {
            info = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }

        return activity.getResources().getString(R.string.app_name) +
                " - Android " + info.versionName;
    }
    
    /**
     * Returns this for chaining. A theme set on an activity affects only views inflated after the
     * call, so this should run before the layout is created.
     */
    public AboutBuilder applyTheme()
    {
        activity.setTheme(themeRes);
        return this;
    }

    public void show()
    {
        FrameLayout root = activity.findViewById(R.id.about);

        // Create About page
        com.vansuita.materialabout.builder.AboutBuilder aboutPage =
                com.vansuita.materialabout.builder.AboutBuilder.with(activity);


         aboutPage.setAppIcon(R.mipmap.ic_launcher);

        aboutPage.setAppName(R.string.app_name);

        aboutPage.setPhoto(R.drawable.ic_photo_logo);
        aboutPage.setCover(R.drawable.profile_cover); //header background
        aboutPage.setLinksAnimated(true);
        aboutPage.setDividerHeight(13);
        aboutPage.setSubTitle("Group Development"); //Company name / developer name
        aboutPage.setLinksColumnsCount(4);
        aboutPage.addWebsiteLink("http://www.app-studio.example/");
        aboutPage.f("");
        aboutPage.addLink(R.mipmap.facebook,R.string.facebook, view -> AppUtils.openFacebookPage(activity));
        // Passes the version label and device info text to the email link, and again to the
        // feedback action below.
        aboutPage.addEmailLink("support@app-studio.example", getAppVersionLabel(),getDeviceInfo());

        aboutPage.addAction(R.mipmap.star, R.string.nav_rate_app, view -> AppUtils.openPlayStore(activity));

        aboutPage.setVersionNameAsAppSubTitle();
        aboutPage.addUpdateAction();
        aboutPage.setActionsColumnsCount(2);
        aboutPage.addFeedbackAction("support@app-studio.example", getAppVersionLabel(),getDeviceInfo());

        aboutPage.addShareAction(R.string.app_name);
        aboutPage.setWrapScrollView(true);
        aboutPage.setShowDivider(true);
        // Each call adds another page to the frame, so show() should run once per layout.
        root.addView(aboutPage.build());
    }
}
