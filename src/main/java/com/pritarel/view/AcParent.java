/*
 * Serves as the base screen that subclasses extend: onCreate installs an ad template layout, and
 * the overridden setContentView inflates each subclass layout into its page_content frame and
 * records the layout id. At creation it also asks the consent SDK for the user's status. That
 * status may replace the shared adRequest with a non-personalized one or lead to a consent form.
 * onResume loads that request into the banner, and onPause and onDestroy pause and destroy it. It
 * also holds shared helpers for toasts, clipboard copy, sharing, the options menu and the header
 * buttons, and onShareClickHandler picks what to share from the recorded layout id.
 */
package com.pritarel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.hit.parables.R;
import com.pritarel.adapters.AdtParablesPager;
import com.pritarel.constants.AppConst;
import com.pritarel.parables.dao.Parable;
import com.pritarel.utils.AppRater;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Subclasses must call super.onCreate before their own setContentView, because pageContent is only
 * looked up there and setContentView adds views into it.
 */
public class AcParent extends Activity {

    private ImageView favourites;
    private ImageView random;

    /**
     * Banner looked up in onCreate; onCreate sets its listener directly and the lifecycle methods
     * below pause, reload and destroy it, so the template layout must contain it.
     */
    protected AdView adView;

    protected FrameLayout pageContent;
    protected String TAG = "##";
    /**
     * Last layout passed to setContentView; onShareClickHandler switches on it, so it stays 0 and
     * shares nothing until a subclass sets its content.
     */
    private int layoutResID;

    protected AppRater appRater;
    // true for the Google Play build, false for the Samsung build
    public static boolean isGplayBuild = true;

    /**
     * Kept in a field because the form's own load callback shows it through this reference.
     */
    private ConsentForm form;
    // The request onResume loads: without network extras unless the user's consent is
    // non-personalized.
    private AdRequest adRequest = new AdRequest.Builder().build();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the framework version directly, since this class's override inflates into
        // pageContent, which is still null at this point.
        super.setContentView(R.layout.ac_ads_template);
        pageContent = findViewById(R.id.page_content);

        String consentPubId = "pub-XXXXXXXXXXXXXXXX";

        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        String[] publisherIds = {consentPubId};
        // The update runs asynchronously, so its callbacks may change adRequest after this method
        // returns; onResume loads whatever request is set at that moment.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
                // Outside the EEA, the default request built in the field initializer is kept.
                if (! consentInformation.isRequestLocationInEeaOrUnknown()) {
                    // это указывает на то, что пользователь не находится в ЕС, поэтому пока не используйте формы согласия
                    return;
                }
                // A personalized status keeps the default request unchanged.
                if (consentStatus == ConsentStatus.PERSONALIZED) {
                    // загрузка персонализированной рекламы
                } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                    // загрузка неперсонализированной рекламы
                    Bundle extras = new Bundle();
                    // The npa extra set to 1 asks AdMob for non-personalized ads.
                    extras.putString("npa", "1");

                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                } else {
                    // Any other status, such as unknown, loads a consent form offering both ad
                    // options; if the URL fails to parse, privacyUrl stays null when the form is
                    // built.
                    URL privacyUrl = null;
                    try {
                        // privacy policy shown in the consent form
                        privacyUrl = new URL("https://privacy.example/policy.htm");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    // The field is assigned before load is called, since onConsentFormLoaded shows
                    // the form through it.
                    form = new ConsentForm.Builder(AcParent.this, privacyUrl)
                            .withListener(new ConsentFormListener() {
                                @Override
                                public void onConsentFormLoaded() {
                                    // отображается форма согласия
                                    form.show();
                                }

                                @Override
                                public void onConsentFormOpened() {
                                    // Код для выполнения, когда форма согласия открыта
                                }

                                @Override
                                public void onConsentFormClosed(
                                        ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                    // Consent form was closed.
                                    if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                                        Bundle extras = new Bundle();
                                        extras.putString("npa", "1");

                                        adRequest = new AdRequest.Builder()
                                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                                .build();
                                    }
                                }

                                @Override
                                public void onConsentFormError(String errorDescription) {
                                    // Consent form error.
                                }
                            })
                            .withPersonalizedAdsOption()
                            .withNonPersonalizedAdsOption()
                            .build();
                    // Loading is asynchronous; the form appears only when onConsentFormLoaded
                    // runs.
                    form.load();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // On failure the status is only logged, and the default request stays in use.
                Log.e("ERROR", errorDescription);
            }
        });

        TextView tv = findViewById(R.id.appName);
        // The header title uses a font loaded from the assets path held in AppConst.
        Typeface tf = Typeface.createFromAsset(getAssets(), AppConst.Font.PATH_TO_ALARUS);
        tv.setTypeface(tf);

        // Kept for the quit menu item, which calls checkForRate on it.
        appRater = new AppRater(this);

        // Look up the AdView as a resource.
        adView = this.findViewById(R.id.adView);

        // The listener only logs banner events under the ## tag; it neither retries nor hides the
        // banner.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("##", "onAdLoaded");
            }

            @Override public void onAdFailedToLoad(int errorCode) {
                Log.d("##", "onAdFailedToLoad");
           }

            @Override public void onAdOpened() {
                Log.d("##", "onAdOpened");
            }

            @Override public void onAdClosed() {
                Log.d("##", "onAdClosed");
            }

            @Override public void onAdLeftApplication() {
                Log.d("##", "onAdLeftApplication");
            }
         });
    }

    /**
     * Replaces whatever was in the frame with the newly inflated layout, so calling it twice
     * leaves only the second layout; inflating with a null parent means the root's XML layout
     * parameters are not applied.
     */
    public void setContentView(int layoutResID) {
        this.layoutResID = layoutResID;
        LayoutInflater li = getLayoutInflater();
        View contentView = li.inflate(layoutResID, null);
        pageContent.removeAllViews();
        pageContent.addView(contentView);
    }

    /**
     * Builds a short toast from the custom toast layout, with the message centred both ways in its
     * text view.
     */
    protected void showToast(final String message) {
        Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast, null);
        TextView text = layout.findViewById(R.id.toastText);
        text.setText(message);
        text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @SuppressWarnings("deprecation")
    protected void copyToBuffer(String text) {
        // Below Honeycomb only the older android.text clipboard exists; newer versions get a
        // ClipData labelled Copied Text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }

        // Send a message
        showToast(getString(R.string.copied));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // isGplayBuild picks between the two store-specific menus.
        if (isGplayBuild) {
            inflater.inflate(R.menu.menu_gplay, menu);
        } else {
            inflater.inflate(R.menu.menu_samsung, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // Info opens with FLAG_ACTIVITY_NO_HISTORY, so navigating away from it finishes it.
            case R.id.info:
                startActivity(new Intent(getApplicationContext(),
                        AcInfo.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                break;
            case R.id.quit:
                // Quit hands over to AppRater.checkForRate with true; nothing in this method
                // finishes the activity.
                appRater.checkForRate(true);
                break;
            default:
                break;
        }
        // Every item, including unknown ones, is reported as handled.
        return true;
    }

    public void onShareClickHandler(View view) {
        // Example: on the category list the recommendation text and external URL are shared; on a
        // parable pager the current parable's quoted name, body and URL are shared; any other
        // layout shares nothing.
        switch (layoutResID) {
            case R.layout.ac_category:
            case R.layout.ac_favourites:
            case R.layout.ac_info:
            case R.layout.ac_parables:
            case R.layout.ac_sub_category:
                share(getString(R.string.recommendation), getString(R.string.external_url));
                break;
            case R.layout.ac_view_parable:
            case R.layout.ac_view_favourites:
                ViewPager2 viewPager2 = pageContent.findViewById(R.id.view_pager);
                int currentPosition = viewPager2.getCurrentItem();
                AdtParablesPager adapter = (AdtParablesPager) viewPager2.getAdapter();
                // An empty pager falls back to sharing the recommendation.
                if (adapter.getItemCount() != 0) {
                    Parable parable = adapter.getParableByPosition(currentPosition);
                    share(getString(R.string.subject) + ": " + getString(R.string.quote)
                            + parable.getParables_name() + getString(R.string.quote),
                            parable.getBody() + getString(R.string.line_separator)
                                    + getString(R.string.external_url));
                } else {
                    share(getString(R.string.recommendation), getString(R.string.external_url));
                }
                break;
            case R.layout.ac_view_random:
                // The random screen looks up its pager under a different view id.
                ViewPager2 viewPager2Random = pageContent.findViewById(R.id.view_pager_not_touched);
                int currentParableIndex = viewPager2Random.getCurrentItem();
                AdtParablesPager viewPagerAdapter = (AdtParablesPager) viewPager2Random.getAdapter();
                Parable parable = viewPagerAdapter.getParableByPosition(currentParableIndex);
                share(getString(R.string.subject) + ": " + getString(R.string.quote)
                                + parable.getParables_name() + getString(R.string.quote),
                        parable.getBody() + getString(R.string.line_separator)
                                + getString(R.string.external_url));
                break;
            default:
                break;
        }
    }

    public void onLogoClickHandler(View view) {
        startActivity(new Intent(this, AcCategory.class));
    }

    protected void share(String subject, String text) {
        // Opens a chooser over plain-text send targets, with the subject and text passed as
        // extras.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_with)));
    }

    /**
     * Clears the old background before setting one of the two logo state drawables.
     */
    protected void setLogoWithoutArrow(boolean shouldBeWithoutArrow) {
        ImageView imageViewLogo = findViewById(R.id.logo);
        imageViewLogo.setBackgroundResource(0);
        if (shouldBeWithoutArrow) {
            imageViewLogo.setBackgroundResource(R.drawable.state_logo_without_arrow);
        } else {
            imageViewLogo.setBackgroundResource(R.drawable.state_logo);
        }
    }

    /**
     * The favourites and random screens also open with FLAG_ACTIVITY_NO_HISTORY, like the info
     * screen.
     */
    public void onFavouritesClickHandler(View view) {
        startActivity(new Intent(getApplicationContext(),
                AcViewFavourites.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
    }

    public void onRandomClickHandler(View view) {
        startActivity(new Intent(getApplicationContext(),
                AcViewRandom.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity's own pause.
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new ad is requested on every resume with the request that follows the user's consent.
        adView.loadAd(adRequest);

        // Passing 0 for both animations suppresses the transition animation.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }

    protected void showFavouritesButton(boolean shouldBeShown) {
        // The view is looked up on every call, so these helpers work any time after the template
        // layout is set.
        favourites = findViewById(R.id.fav);
        if (!shouldBeShown) {
            favourites.setVisibility(View.GONE);
        } else {
            favourites.setVisibility(View.VISIBLE);
        }
    }

    protected void showRandomButton(boolean shouldBeShown) {
        random = findViewById(R.id.random);
        if (!shouldBeShown) {
            random.setVisibility(View.GONE);
        } else {
            random.setVisibility(View.VISIBLE);
        }
    }
}
