/*
 * Shows one topic whose title, text and image URL arrive as intent extras, with the content hidden
 * behind a loading text and indicator for four seconds while an interstitial and a banner are
 * requested. onCreate registers the Unity banner listener before showBannerAds, so a Unity banner
 * that loads is attached to the banner container. It then reads the extras before intiViews and
 * prepareToolbar, because both use the fields those extras fill. The toolbar menu offers sharing,
 * rating, a MoreApp screen and a settings dialog that resizes the body text, toggles keeping the
 * screen on, or opens a feedback popup that builds an email intent.
 */
package com.cytaRo.guide_untadsff17.Activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
import com.cytaRo.guide_untadsff17.R;
import com.cytaRo.guide_untadsff17.Utiles.AdsClass;
import com.cytaRo.guide_untadsff17.Utiles.JsonUrl;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

public class DetailsActivity extends AppCompatActivity {
    /**
     * Intent extra keys that callers must use to pass the topic; the image key is reused when
     * opening ExpandedImageDetails.
     */
    public static final String EXTRA_TITLE_TOPIC = "title";
    public static final String EXTRA_TEXT_TOPIC = "text";
    public static final String EXTRA_URL_IMAGE_TOPIC = "image";
    String itemTitle, itemText;
    String imageUrl;
    TextView text;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Sizes passed to TextView.setTextSize(float), which reads them as scaled pixels; normal (20)
     * is also what the Default button restores and matches the dialog's preselected index 1.
     */
    private int small = 14;
    private int normal = 20;
    private int large = 30;
    private int huge = 40;
    /**
     * Created once in onCreate and reused by ShowPopup, which replaces its content view on every
     * call.
     */
    private Dialog myDialog;
    private String feedback_message;
    public RelativeLayout relativeLayout;
    RelativeLayout myBanner ;
    AdsClass adsClass ;
    View loadingIndicator ;
    public TextView textViewLoading ;
    /**
     * Holds only the delayed content reveal; onDestroy removes every callback on it.
     */
    private final Handler loadingHandler = new Handler();





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        myDialog = new Dialog(this);
        // The application object must be an AdsClass; otherwise this cast throws
        // ClassCastException.
        adsClass = (AdsClass) getApplicationContext();
        myBanner = findViewById(R.id.myBanner_id_temp) ;
        // Runs before showBannerAds so the listener is already installed when
        // UnityBanners.loadBanner may be called there.
        setupListenerBannerUnity();

        relativeLayout= findViewById(R.id.relative_layout_detail_activity);
        loadingIndicator = findViewById(R.id.loading_indicator_detail_activity);
        textViewLoading = findViewById(R.id.text_plz_wait_detail_act);
        // INVISIBLE rather than GONE keeps the content's space in the layout while the indicator
        // shows.
        relativeLayout.setVisibility(View.INVISIBLE);
        showInterstitialAds();
        // After 4000 ms the loading text and indicator are removed and the content is shown, later
        // than any interstitial attempt scheduled above.
        loadingHandler.postDelayed(() -> {
            textViewLoading.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
        },4000);


        // show the BannerAds of  facebook  ,unity , admob depending on khafaya or sos application.
        showBannerAds();



        // get data from the intent.
        getIntentView();

        // init the views with getting data from intent.
        intiViews();

        // setup the toolbar with some modifications .
        prepareToolbar();
    }

    @Override
    protected void onDestroy() {
        loadingHandler.removeCallbacksAndMessages(null);
        // Clearing the listener first means the anonymous listener, which holds a reference to
        // this activity, is no longer registered with the static UnityBanners API.
        UnityBanners.setBannerListener(null);
        UnityBanners.destroy();
        super.onDestroy();
    }


    /**
     * Shows the placement only if it is ready at the moment of the call; otherwise nothing
     * happens.
     */
    private void DisplayInterstitialAd( ){
        if (UnityAds.isReady(JsonUrl.interstitialAdPlacement)) {
            UnityAds.show(DetailsActivity.this, JsonUrl.interstitialAdPlacement);
        }
    }

    /**
     * Initialized SDK: load now and try to show after 1000 ms. Not initialized: wait 1000 ms,
     * load, then wait another 1000 ms, so the show attempt comes 2000 ms after this call.
     */
    private void setupHandlerUnityAds() {
        if (UnityAds.isInitialized(  )){
            UnityAds.load(JsonUrl.interstitialAdPlacement);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    DisplayInterstitialAd(  );
                }
            }, 1000);


        }else{
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    UnityAds.load(JsonUrl.interstitialAdPlacement);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayInterstitialAd();
                        }
                    },1*1000);

                }
            },1*1000);
        }

    }




    /**
     * Destroys any current Unity banner, then installs a listener whose only callback that does
     * more than log attaches the loaded banner view to the myBanner_id_temp container.
     */
    private void setupListenerBannerUnity() {
        UnityBanners.destroy(  );


            UnityBanners.setBannerListener( new IUnityBannerListener (  ) {
            @Override
            public void onUnityBannerLoaded(String s, View view) {

                ((ViewGroup) findViewById(R.id.myBanner_id_temp)).removeView( view );
                ((ViewGroup) findViewById(R.id.myBanner_id_temp)).addView( view );

            }

            @Override
            public void onUnityBannerUnloaded(String placementId) {
                Log.d("jenos", "onUnityBannerUnloaded: banner is loaded");
            }

            @Override
            public void onUnityBannerShow(String placementId) {
                Log.d("jenos", "onUnityBannerShow: banner is show");
            }

            @Override
            public void onUnityBannerClick(String placementId) {
                Log.d("jenos", "onUnityBannerClick: banner is clicked");
            }

            @Override
            public void onUnityBannerHide(String placementId) {
                Log.d("jenos", "onUnityBannerHide: banner is hide");
            }

            @Override
            public void onUnityBannerError(String message) {
                Log.d("jenos", "onUnityBannerError: banner is erro"+message);
            }
        });
    }




    /**
     * Same choice as in showBannerAds, for interstitials. With isKhafayaStatus and
     * isInterstitialClickLimited both true, the Facebook flag wins, then Unity readiness; a false
     * click limit calls adsController.showInterstitial(null, 1). With isKhafayaStatus false:
     * Facebook flag, then Unity readiness, then nothing. Facebook shows are posted 1000 ms later
     * on the main looper.
     */
    public void  showInterstitialAds() {
        if (adsClass.isKhafayaStatus( )){
            if (adsClass.adsController.isInterstitialClickLimited( )&&adsClass.isFacebookInterstitialLoaded) {
                new Handler(Looper.getMainLooper( ) ).postDelayed( new Runnable( ) {
                    @Override
                    public void run() {
                        adsClass.showFbInterstitial( );
                    }
                },1000);
                Log.d("jenos", "khafaya mode: InterstitialAds of facebook is showing ");
            }

            else if (adsClass.adsController.isInterstitialClickLimited( )&&!adsClass.isFacebookInterstitialLoaded) {
                if (UnityAds.isReady(JsonUrl.interstitialAdPlacement)) {
                    setupHandlerUnityAds();
                    Log.d("jenos", "khafaya mode: InterstitialAds of unity is showing ");
                }else {
                    Log.d("jenos", "khafaya mode: there's no InterstitialAds of facebook or unity to show ");
                }
            }
            else {
                adsClass.adsController.showInterstitial( null,1 );
                Log.d("jenos", "khafaya mode: InterstitialAds of admob is showing ");
            }

        }else {
            if (adsClass.isFacebookInterstitialLoaded){
                new Handler(Looper.getMainLooper( ) ).postDelayed( new Runnable( ) {
                    @Override
                    public void run() {
                        adsClass.showFbInterstitial( );
                    }
                },1000);
                Log.d("jenos", "sos mode: InterstitialAds of facebook is showing ");
            }else if (UnityAds.isReady(JsonUrl.interstitialAdPlacement)){
                setupHandlerUnityAds();
                Log.d("jenos", "sos mode: InterstitialAds of unity is showing ");
            }else {
                Log.d("jenos", "sos mode: there's no InterstitialAds of Facebook or unity ");
            }

        }
    }


    /**
     * With isKhafayaStatus and isBannerClickLimited both true, a set Facebook banner flag puts
     * that banner into myBanner, otherwise a ready Unity banner placement is loaded. A false click
     * limit hands myBanner to adsController.showBanner. With isKhafayaStatus false the order is
     * Facebook flag, then Unity readiness, then nothing.
     */
    public void  showBannerAds(){
        if (adsClass.isKhafayaStatus( )){
            if (adsClass.adsController.isBannerClickLimited( )&&adsClass.isFacebookBannerLoaded) {
                adsClass.showFbBanner(myBanner);
                Log.d("jenos", "khafaya mode: Banner ads of facebook is showing ");
            }

            else if (adsClass.adsController.isBannerClickLimited( )&&!adsClass.isFacebookBannerLoaded) {
                if (UnityAds.isReady(JsonUrl.bannerAdPlacement)) {
                    // The Unity banner is not placed here; it reaches the screen through
                    // onUnityBannerLoaded in the listener from setupListenerBannerUnity.
                    UnityBanners.loadBanner( this, JsonUrl.bannerAdPlacement );
                    Log.d("jenos", "khafaya mode: banner ads of unity is showing ");
                }else {
                    Log.d("jenos", "khafaya mode: there's no banner ads of facebook or unity to show ");
                }
            }
            else {
                adsClass.adsController.showBanner(myBanner);
                Log.d("jenos", "khafaya mode: Banner ads of admob is showing ");
            }

        }else {
            if (adsClass.isFacebookBannerLoaded){
                adsClass.showFbBanner(myBanner);
                Log.d("jenos", "sos mode: Banner ads of facebook is showing ");
            }else if (UnityAds.isReady(JsonUrl.bannerAdPlacement)) {
                UnityBanners.loadBanner( this, JsonUrl.bannerAdPlacement );
                Log.d("jenos", "sos mode: Banner Ads of unity is showing ");
            }else {
                Log.d("jenos", "sos mode: there's no Banner Ads of Facebook or unity ");
            }

        }
    }




    // get data from the intent.
    private void getIntentView() {
        Intent intent = getIntent();
        // getStringExtra returns null for any extra the caller did not put, and these fields keep
        // that null.
        imageUrl = intent.getStringExtra(EXTRA_URL_IMAGE_TOPIC);
        itemTitle = intent.getStringExtra(EXTRA_TITLE_TOPIC);
        itemText = intent.getStringExtra(EXTRA_TEXT_TOPIC);
    }

    // init views in detail activity.
    private void intiViews() {
        TextView title = findViewById(R.id.text_view_title_detail);
        // Kept in a field because the font size dialog resizes this view later.
        text = findViewById(R.id.text_view_text_detail);
        title.setText(itemTitle);
        text.setText(itemText);

    }

    // prepare toolbar of detail activity depending on some modifications (listeners , image ( toolbar  and  background ), setOnclick (menuItem ) ).
    private void prepareToolbar()
    {
        ImageView toolbarImage = findViewById(R.id.image_toolbar_temp);

        // api  load
        Picasso.get().load(imageUrl).fit().centerInside().into(toolbarImage);

        // set onclick listener for image and intent to activity expandeImage.
        toolbarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailsActivity.this, ExpandedImageDetails.class);
                // Same key and URL, so ExpandedImageDetails can read it with
                // EXTRA_URL_IMAGE_TOPIC.
                intent.putExtra(EXTRA_URL_IMAGE_TOPIC, imageUrl);
                startActivity(intent);
            }
        });

        toolbar = findViewById(R.id.toolbar_id_detail_temp);
        // The menu is inflated straight onto this toolbar, so its clicks reach the listener set
        // below rather than onOptionsItemSelected.
        toolbar.inflateMenu(R.menu.single_item_menu);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Item IDs not listed fall through the switch and do nothing.
                switch (item.getItemId()) {



                    case R.id.share_single_item:
                        shareSingleItem();
                        break;
                    case R.id.action_setting:
                        showDialogSettingAction();
                        break;
                    case R.id.more_app_details_options:
                        Intent intent = new Intent(DetailsActivity.this, MoreApp.class);
                        startActivity(intent);
                        break;
                    case R.id.rate_app_details_options:
                        rateApp();
                        break;
                    case R.id.share_app_details_options:
                        shareApp();
                        break;
                }
                return false;
            }
        });

        // this for showing title on a big screen .
        collapsingToolbarLayout = findViewById(R.id.collapsing);
        // Title from the intent, shown by the collapsing layout, which moves it between its
        // expanded and collapsed positions.
        collapsingToolbarLayout.setTitle(itemTitle);


    }


    // show more app of developer in dev google play store
    public void moreApp()
    {
        // startActivity throws ActivityNotFoundException if no installed app handles ACTION_VIEW
        // for this URL.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=developer_store_name")));
    }


    // share app one by one
    private void shareApp()
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Text is the app name, a blank line, share_message, a newline, then the store listing URL
        // ending in this package name; for a package p it ends in details?id=p.
        String mess = getString(R.string.app_name) + "\n\n" + getString(R.string.share_message) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_message));
        share.putExtra(Intent.EXTRA_TEXT, mess);
        startActivity(Intent.createChooser(share, "share app"));
    }



    // rate app one by one
    private void rateApp()
    {
        // Builds the store listing URL from this package name and opens it with ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
    }



    // share app with friend ( demo of our app )
    private void shareSingleItem()
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        String subject = "Check out " + getString(R.string.app_name);
        String header = itemTitle;
        String message = itemText + "\n\n" + "note:if you need more information about this app ,please download this app";
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Example: title A and text B give "A:", a blank line, B, a blank line, the note, a blank
        // line, "app:" plus the app name, and a last line with the store URL.
        share.putExtra(Intent.EXTRA_TEXT, header + ":" + "\n\n" + message + "\n\n" + "app:" + getString(R.string.app_name) + "\n" + " https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(share, "share app"));
    }


    // dialog that will show when you click on ( action setting  )
    public void showDialogSettingAction()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogSettingTheme);
        // Built from HTML so the font tag colors the title white.
        builder.setTitle(Html.fromHtml("<font color='#ffffff'>settings</font>"));
        // add a list
        String[] settings = {"Font size", "Keep screen on", "FeedBack"};
        builder.setItems(settings, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        showFontSizeDialog();
                        break;
                    case 1:
                        showKeepScreenOnDialog();
                        break;

                    case 2:
                        showFeedbackDialog();
                        break;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }



    private void showFontSizeDialog() // case 0 => font size
    {
        final String[] text_sizes = {"Small", "Normal", "Large", "Huge"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose text size");
        // Index 1 (Normal) is preselected on every opening, whatever size is applied, since the
        // choice is not stored.
        builder.setSingleChoiceItems(text_sizes, 1, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int clickedButtonIndex)
            {
                // Each tap applies its size at once, before OK or Default is pressed.
                switch (clickedButtonIndex){
                    case 0:
                        text.setTextSize(small);
                        break;
                    case 1:
                        text.setTextSize(normal);
                        break;
                    case 2:
                        text.setTextSize(large);
                        break;
                    case 3:
                        text.setTextSize(huge);
                        break;}
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            // Empty because the size is already applied; OK only closes the dialog.
            public void onClick (DialogInterface dialog, int id){
            }
        });
        builder.setNegativeButton("Default", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Default restores normal (20), undoing any size chosen in the list.
                text.setTextSize(normal);
            }
        });



        builder.create().show();

    }


    private void showKeepScreenOnDialog() // case 1 => keep screen on
    {
        // Platform AlertDialog, named in full because the AppCompat AlertDialog is the one
        // imported.
        android.app.AlertDialog  dialog = new android.app.AlertDialog.Builder(this)
                .setTitle("Keep screen on")
                .setMessage("keep the screen activated so it does not automatically turn off after some time")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    public void onClick (DialogInterface dialog, int id){
                        // The flag is set on this activity's window only, so it stops applying
                        // when the activity is gone and is not stored anywhere.
                        DetailsActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                })
                .setNegativeButton("Default", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        DetailsActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                })
                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create();

        dialog.show();

    }



    private void showFeedbackDialog() // case 2 => Feed back
    {
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                .setTitle("FeedBack")
                .setMessage(R.string.dialog_text4_help)
                .setPositiveButton("ok", new DialogInterface.OnClickListener()
                {

                    public void onClick(DialogInterface dialog, int id)
                    {
                        // The feedback popup opens only after the user confirms this dialog.
                        ShowPopup();
                    }
                })
                .setNeutralButton("cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id)
                    {
                    }
                })
                .create();

        dialog.show();

    }



    // popup when click on called feed back ( in SettingActionDialog ).
    private void ShowPopup()
    {
        // Setting the content view on each call inflates a fresh layout, so text typed in an
        // earlier popup does not carry over.
        myDialog.setContentView(R.layout.custom_dialog_feedback);
        Button submit = myDialog.findViewById(R.id.button_submit_dialog);
        ImageView dialog_cancelBtn = myDialog.findViewById(R.id.dialog_close_button);
        final EditText editText = myDialog.findViewById(R.id.edit_text_dialog);
        // Read before the user can type, so it only holds the new field's starting text; the
        // submit handler reads the field again.
        feedback_message = editText.getText().toString();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // trim() makes input made only of whitespace count as empty.
                if (editText.getText().toString().trim().length() == 0) {
                    Toast.makeText(DetailsActivity.this, "Please write something!", Toast.LENGTH_SHORT).show();
                }

                else
                {
                    String app_name = getString(R.string.app_name);
                    feedback_message = editText.getText().toString();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"}); // to email
                    intent.putExtra(Intent.EXTRA_SUBJECT, app_name); // the subject of email
                    intent.putExtra(Intent.EXTRA_TEXT, feedback_message); // the message in email

                    // setPackage limits resolution to that one package, so only activities in it
                    // can match this intent.
                    intent.setPackage("com.google.android.gm");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // message/rfc822 marks the content as an email message, so only handlers for
                    // that type match.
                    intent.setType("message/rfc822");
                    startActivity(Intent.createChooser(intent, "Choose an email client"));
                }
            }
        });
        dialog_cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Only this button dismisses the popup; submitting leaves it open.
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }
}
