/*
 * Static helpers that start share, store, email and browser intents from a caller's Context, and
 * read or write typed values in the APP_PREFS preference file through PreferenceUtility. They also
 * load asset fonts and pick one by a stored index, build share text from a list of QunootObject
 * entries, and read asset text files. Helpers that take no Context use
 * AppController.getInstance().getContext(), so the application must have set that context before
 * they run. The intent helpers catch any exception and only print its stack trace, so callers
 * never see a failure.
 */
package com.renlenix.duae.qunoot.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.renlenix.duae.qunoot.AppController;
import com.renlenix.duae.qunoot.R;
import com.renlenix.duae.qunoot.constant.Globals;
import com.renlenix.duae.qunoot.entity.QunootObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Utils Class provide the functionality to share data with out application elements
 * like other activity fragment along with get the social related information
 * from outside.
 */
public class Utils {


    /**
     * Sends shareBody as a plain-text ACTION_SEND wrapped in a chooser titled with the app name,
     * so the user picks the target app each time.
     */
    public static void shareTextUrl(Context mContext, String shareBody) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            mContext.startActivity(Intent.createChooser(sharingIntent, mContext.getResources().getString(R.string.app_name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a market: details URI from this app's own package name, so the same code opens the
     * right store page in any build of the app; if no installed app handles that scheme,
     * startActivity throws and the error is only printed.
     */
    public static void openRateUs(Context mContext) {
        try {
            String PACKAGE_NAME = mContext.getPackageName();
            Uri marketUri = Uri.parse("market://details?id=" + PACKAGE_NAME);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);

            mContext.startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single address is wrapped in a one-element array because EXTRA_EMAIL expects a String
     * array; the subject is always the app name.
     */
    public static void sendEmail(Context mActivity, String email) {
        try {
            String[] TO = {email};
            Intent emailIntent = new Intent(Intent.ACTION_SEND);

            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("message/rfc822");

            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, mActivity.getResources().getString(R.string.app_name));

            mActivity.startActivity(Intent.createChooser(emailIntent, "Sending email..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * URL is parsed exactly as given; no scheme is added, so the caller must pass a full address.
     */
    public static void openWebsite(Context mContext, String URL){
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
            mContext.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Multiplies each RGB channel by factor and keeps alpha unchanged; the int cast truncates.
     * Example: red 200, green 100, blue 50 with factor 0.8 gives 160, 80, 40. Math.max clamps only
     * the lower bound, at 0.
     */
    public static int darker (int color, float factor) {
        int a = Color.alpha( color );
        int r = Color.red( color );
        int g = Color.green( color );
        int b = Color.blue( color );

        return Color.argb( a,
                Math.max( (int)(r * factor), 0 ),
                Math.max( (int)(g * factor), 0 ),
                Math.max( (int)(b * factor), 0 ) );
    }

    /**
     * Uses the application context, so it can be called from code that holds no Activity.
     */
    public static void showToast(String msg){
        Toast.makeText(AppController.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each setPrefs overload picks the PreferenceUtility setter for its value type and writes to
     * the same APP_PREFS file.
     */
    public static void setPrefs(String key, String value) {
        PreferenceUtility.setPreference(AppController.getInstance().getContext(), Globals.PreConstants.APP_PREFS, key, value);
    }

    public static void setPrefs(String key, int value) {
        PreferenceUtility.setIntPreference(AppController.getInstance().getContext(), Globals.PreConstants.APP_PREFS, key, value);
    }

    public static void setPrefs(String key, boolean value) {
        PreferenceUtility.setBoolPreference(AppController.getInstance().getContext(), Globals.PreConstants.APP_PREFS, key, value);
    }

    /**
     * Each getter pairs with the setPrefs overload of the same type, so a key should be read with
     * the getter that matches how it was stored.
     */
    public static String getStringPrefs(String key) {
        return PreferenceUtility.getPreference(AppController.getInstance().getContext(), Globals.PreConstants.APP_PREFS, key);
    }

    public static int getIntPrefs(String key) {
        return PreferenceUtility.getIntPreference(AppController.getInstance().getContext(), Globals.PreConstants.APP_PREFS, key);
    }

    public static boolean getBoolPrefs(String key) {
        return PreferenceUtility.getBoolPreference(AppController.getInstance().getContext(), Globals.PreConstants.APP_PREFS, key);
    }

    public void removeAllPrefs() {
        PreferenceUtility.removeAllPreferences(AppController.getInstance().getContext(), Globals.PreConstants.APP_PREFS);
    }

    /**
     * Creates a new Typeface from the asset on every call; nothing is cached here.
     */
    public static Typeface getFirstFont(){
        return Typeface.createFromAsset(AppController.getInstance().getContext().getAssets(), "fonts/noorehira.ttf");
    }

    public static Typeface getSecondFont(){
        return Typeface.createFromAsset(AppController.getInstance().getContext().getAssets(), "fonts/MADDINA.ttf");
    }

    public static Typeface getThirdFont(){
        return Typeface.createFromAsset(AppController.getInstance().getContext().getAssets(), "fonts/chalkboard_bold.ttf");
    }

    public static void setFontsStyle(TextView tvTitle){
        Typeface typeface;
        // Index 1 selects the first font and 2 the second; any other stored value, including
        // whatever is returned for a key that was never set, falls through to the third font.
        int fontIndex = getIntPrefs(Globals.PreConstants.TEXT_FONT);
        if (fontIndex == 1){
            typeface = getFirstFont();
        }else if (fontIndex == 2){
            typeface = getSecondFont();
        }else {
            typeface = getThirdFont();
        }
        tvTitle.setTypeface(typeface);
    }

    public static String getShareText(Context context, ArrayList<QunootObject> mList){
        // Copies the list before dropping its first element, so the caller's list is left
        // unchanged.
        ArrayList<QunootObject> newList = new ArrayList<>(mList);
        // Needs at least two elements: an empty list makes remove(0) throw, and a one-element list
        // leaves arabic empty, so the substring below gets end index -1 and throws.
        newList.remove(0);
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder arabic = new StringBuilder();
        for (QunootObject qunootObject : newList){

            arabic.append(qunootObject.getArabic()).append("\n");
            arabic.append(qunootObject.getEngTranslations()).append("\n");

        }
        // Removes only the trailing newline. Example: for entries A and B the text becomes
        // "A.arabic\nA.eng\nB.arabic\nB.eng", which is followed by a blank line and the promotion
        // text with this package's store link.
        String arabicString = arabic.toString().substring(0, arabic.toString().length()-1);
        Log.d("TAG", arabicString);
        String PACKAGE_NAME = context.getPackageName();

        String TEXT = "I found this beautiful Islamic Application Dua-e-Qunoot with English Translation .\nDownload this beautiful Islamic Application for free.\nhttps://play.google.com/store/apps/details?id="+PACKAGE_NAME;
        stringBuilder.append(arabicString).append("\n\n")
                .append(TEXT);
        return stringBuilder.toString();
    }

    /**
     * Joins all lines with no separator, so line breaks are lost; for example, lines "a" and "b"
     * give "ab". If opening or reading fails, the result is an empty string.
     */
    public static String readFromAssetFileString(Context context, String fileName, boolean isArabic) {
        String title = "";
        try {
            InputStreamReader reader;
            // Arabic asset files are encoded as UTF-16
            if (isArabic) {
                reader = new InputStreamReader(
                        context.getResources().getAssets().open(fileName), "UTF-16");
            } else {
                reader = new InputStreamReader(
                        context.getResources().getAssets().open(fileName), "UTF-8");
            }

            BufferedReader buffreader = new BufferedReader(reader);

            String line;
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = buffreader.readLine()) != null) {
                stringBuilder.append(line);
            }
            System.gc();
            buffreader.close();
            reader.close();
            title = stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Returns one list entry per line, with the line terminators removed; if a read fails partway,
     * the lines read so far are still returned, which gives an empty list when the file cannot be
     * opened.
     */
    public static ArrayList<String> readFromAssetFile(Context context, String fileName, boolean isArabic) {
        ArrayList<String> list = new ArrayList<>();
        try {
            InputStreamReader reader;
            // Arabic asset files are encoded as UTF-16
            if (isArabic) {
                reader = new InputStreamReader(
                        context.getResources().getAssets().open(fileName), "UTF-16");
            } else {
                reader = new InputStreamReader(
                        context.getResources().getAssets().open(fileName), "UTF-8");
            }

            BufferedReader buffreader = new BufferedReader(reader);

            String line;
            while ((line = buffreader.readLine()) != null) {
                list.add(line);
            }
            System.gc();
            buffreader.close();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
}
