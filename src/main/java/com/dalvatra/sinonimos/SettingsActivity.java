/*
 * Runs the app's settings screen, built from a preference XML resource, and handles every action
 * started from it: sending feedback, opening the store listing, showing the changelog, local and
 * cloud favorites backup, clearing search history and the remove-ads purchase. Seven preferences
 * share one click listener that dispatches on the preference key. Answers come back
 * asynchronously: purchase and sign-in results through onActivityResult (codes 1001 and 111),
 * storage permission results through onRequestPermissionsResult (codes 1 and 2). The billing
 * connection is bound in onCreate, and purchase calls fail with a toast until it has connected.
 * Remove-ads ownership is stored with setFirstTime(true) and read back with isFirstTime.
 */
package com.dalvatra.sinonimos;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.GenericTypeIndicator;
import com.dalvatra.sinonimos.activity.DelegatePreferenceActivity;
import com.dalvatra.sinonimos.analytics.AnalyticsTracker;
import com.dalvatra.sinonimos.model.realm.RealmSense;
import com.dalvatra.sinonimos.preferences.PreferencesProvider;
import com.dalvatra.sinonimos.text.AdConfig;
import com.dalvatra.sinonimos.text.ChangelogDialog;
import com.dalvatra.sinonimos.text.DeviceInfo;
import com.dalvatra.sinonimos.text.DimensionUtil;
import com.dalvatra.sinonimos.text.FavoritesBackup;
import com.dalvatra.sinonimos.text.FavoritesSync;
import com.dalvatra.sinonimos.text.InstallationId;
import com.dalvatra.sinonimos.text.SignatureVerifier;
import com.dalvatra.sinonimos.text.SynonymDatabase;
import com.dalvatra.sinonimosonline.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends DelegatePreferenceActivity {

    /**
     * Set by the connection callbacks in bindBillingService. It is null before the service
     * connects and after it disconnects, so every billing path checks it first.
     */
    private IInAppBillingService billingService;
    private ServiceConnection billingConnection;
    /**
     * Time of the previous version tap and the count of fast taps in a row. Only onVersionClicked
     * reads or changes them.
     */
    long lastTapTime = 0;
    int tapCount = 0;

    /**
     * Compares the clicked preference's key, ignoring case, with each key string resource in turn.
     * Returning false reports the click as not consumed.
     */
    private Preference.OnPreferenceClickListener preferenceClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (preference.getKey().equalsIgnoreCase(SettingsActivity.this.getString(R.string.email_pref_key))) {
                sendFeedbackEmail(SettingsActivity.this);
            } else if (preference.getKey().equalsIgnoreCase(SettingsActivity.this.getString(R.string.playstore_pref_key))) {
                openPlayStore(SettingsActivity.this);
            } else if (preference.getKey().equalsIgnoreCase(SettingsActivity.this.getString(R.string.removeads_pref_key))) {
                startRemoveAdsPurchase();
            } else if (preference.getKey().equalsIgnoreCase(SettingsActivity.this.getString(R.string.changelog_pref_key))) {
                ChangelogDialog.createChangelogDialog(SettingsActivity.this, null).show();
            } else if (preference.getKey().equalsIgnoreCase(SettingsActivity.this.getString(R.string.version_pref_key))) {
                onVersionClicked();
            } else if (preference.getKey().equalsIgnoreCase(SettingsActivity.this.getString(R.string.backup_favorites_pref_key))) {
                // Request codes 1 (backup) and 2 (restore) only ask for the permission. The file
                // work runs in onRequestPermissionsResult once the permission is held.
                android.support.v4.app.ActivityCompat.requestPermissions(SettingsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else if (preference.getKey().equalsIgnoreCase(SettingsActivity.this.getString(R.string.restore_favorites_pref_key))) {
                android.support.v4.app.ActivityCompat.requestPermissions(SettingsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
            return false;
        }
    };
    /**
     * Always returns true, so the switch keeps its new state. Turning it on with no signed-in user
     * starts sign-in, and a failed sign-in unchecks it again in onActivityResult. Turning it off
     * signs out and clears the stored favorites id, but only when a user is signed in.
     */
    private Preference.OnPreferenceChangeListener cloudBackupChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if ((Boolean) newValue) {
                //cloud backup turned on, check if user created
                if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                    startSignIn();
                }
            } else {
                //backup turned off, sign out user from firebase
                FirebaseAuth auth = FirebaseAuth.getInstance();
                FirebaseUser user = auth.getCurrentUser();
                if (user != null) {
                    auth.signOut();
                    PreferencesProvider.getStore().clearFavoritesId(SettingsActivity.this);
                }
            }
            return true;
        }
    };

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps. The recipient is the
     * email_pref_summary string and the body is the device report. If no app can handle it, the
     * exception is logged to Crashlytics and a toast is shown.
     */
    public static void sendFeedbackEmail(Context context) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            String uriText = "mailto:";
            sendIntent.setData(Uri.parse(uriText));
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.email_pref_summary)});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback - " + context.getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, DeviceInfo.buildDeviceReport(context));
            context.startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            com.crashlytics.android.Crashlytics.logException(e);
            Toast.makeText(context, R.string.no_app_suitable_action, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openPlayStore(Context context) {
        try {
            String appPackageName = context.getPackageName();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            com.crashlytics.android.Crashlytics.logException(e);
            Toast.makeText(context, R.string.no_app_suitable_action, Toast.LENGTH_SHORT).show();
        }
    }

    public static void startSettings(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The remove_ads extra is read by checkRemoveAdsExtra, which starts the purchase flow 500 ms
     * after the screen opens.
     */
    public static void openRemoveAdsScreen(Context context, boolean backToSearchActivity) {
        Intent i = new Intent(context, SettingsActivity.class);
        i.putExtra("remove_ads", true);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        // setupToolbar has already added the toolbar on top of the content view. The list's 50 dp
        // top padding keeps the first preferences from being drawn under it.
        addPreferencesFromResource(R.xml.activity_settings);

        int left = getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        int right = left;
        int bottom = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);
        int top = DimensionUtil.dpToPx(50);

        getListView().setPadding(left, top, right, bottom);

        findPreference(getString(R.string.removeads_pref_key)).setOnPreferenceClickListener(preferenceClickListener);
        findPreference(getString(R.string.email_pref_key)).setOnPreferenceClickListener(preferenceClickListener);
        findPreference(getString(R.string.playstore_pref_key)).setOnPreferenceClickListener(preferenceClickListener);
        findPreference(getString(R.string.changelog_pref_key)).setOnPreferenceClickListener(preferenceClickListener);
        findPreference(getString(R.string.version_pref_key)).setOnPreferenceClickListener(preferenceClickListener);
        findPreference(getString(R.string.backup_favorites_pref_key)).setOnPreferenceClickListener(preferenceClickListener);
        findPreference(getString(R.string.restore_favorites_pref_key)).setOnPreferenceClickListener(preferenceClickListener);

        findPreference(getString(R.string.version_pref_key)).setSummary("2.7.0");

        updateRemoveAdsPref();
        updateCloudBackupSummary();
        // Binds billing before checkRemoveAdsExtra schedules its purchase call. If the service
        // still hasn't connected when that call runs, the user sees the service-problem toast.
        bindBillingService();
        checkRemoveAdsExtra();

        // update history pref after a short delay
        getListView().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateHistoryPref();
            }
        }, 500);
    }

    /**
     * Creates the connection that keeps billingService current, then binds to the store's billing
     * service with BIND_AUTO_CREATE.
     */
    private void bindBillingService() {
        billingConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                billingService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Stores the interface obtained from the binder. From here on,
                // startRemoveAdsPurchase and ownsRemoveAds can use it.
                billingService = IInAppBillingService.Stub.a(service);
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Android 5.0 and later reject implicit intents in bindService, so the target package is
        // set explicitly.
        intent.setPackage("com.android.vending");
        bindService(intent, billingConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only while the service is connected.
        if (billingService != null) {
            unbindService(billingConnection);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code startRemoveAdsPurchase passes with the buy intent; 111 is the
        // one startSignIn uses.
        if (requestCode == 1001) {
            handlePurchaseResult(resultCode, data);
        } else if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                //firebase signed in successfully
                final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

                // The reference from push() is not kept and nothing is written through it.
                com.google.firebase.database.FirebaseDatabase.getInstance()
                        .getReference()
                        .child(FavoritesSync.databaseNode)
                        .child(firebaseUser.getUid())
                        .child("favorites")
                        .push();

                // The stored uid is the value updateCloudBackupSummary checks for null before
                // querying the cloud favorites count.
                PreferencesProvider.getStore().setFavoritesId(this, firebaseUser.getUid());

                // Restore sets local favorites when its one-time snapshot arrives, while backup
                // uploads each local favorite word straight away.
                restoreFavoritesFromCloud();
                backupFavoritesToCloud();
            } else {
                // Sign-in failed or was cancelled. The switch, which the change listener had
                // already accepted as on, is set back to off.
                Toast.makeText(SettingsActivity.this, R.string.error_signin_googlecloud, Toast.LENGTH_LONG).show();
                ((SwitchPreference) findPreference(getString(R.string.backup_cloud_pref_key))).setChecked(false);
            }
        }
    }

    /**
     * Calls FavoritesSync.addFavorite once per local favorite word, under the current user's uid.
     * With no favorites it does nothing. A signed-in user is required.
     */
    private void backupFavoritesToCloud() {
        List<String> favorites = SynonymDatabase.getInstance(SettingsActivity.this).getFavoriteWords();
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        for (String word : favorites) {
            FavoritesSync.addFavorite(firebaseUser.getUid(), word);
        }
    }

    /**
     * Reads the user's favorites node once. Its keys are the words, and each one is looked up by
     * exact match; only words found locally are marked favorite. The toast counts every key,
     * matched or not. For example, 5 cloud words of which 2 are unknown locally gives 3 new
     * favorites and a toast showing 5.
     */
    private void restoreFavoritesFromCloud() {
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child(FavoritesSync.databaseNode).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("favorites").addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                //restore favorites already stored in firebase
                Map<String, Object> map = dataSnapshot.getValue(new GenericTypeIndicator<Map<String, Object>>() {
                });

                int favoritesCount = 0;
                if (map != null) {

                    for (String word : map.keySet()) {
                        RealmSense sense = SynonymDatabase.getInstance(SettingsActivity.this).findByExactWord(word);
                        if (sense != null) {
                            SynonymDatabase.getInstance(SettingsActivity.this).setFavorite(sense, true);
                        }
                    }
                    favoritesCount = map.size();
                }

                if (favoritesCount > 0) {
                    Toast.makeText(SettingsActivity.this, getString(R.string.restore_favorites_backup, favoritesCount), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                Toast.makeText(SettingsActivity.this, R.string.error_restore_googlecloud, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Always attaches the change listener. Only when a favorites id is stored does it fetch the
     * cloud count and put it in the summary shown while the switch is on. The query path uses the
     * signed-in user's uid, not the stored id. A cancelled query leaves the summary as it was.
     */
    private void updateCloudBackupSummary() {
        final SwitchPreference backupPref = ((SwitchPreference) findPreference(getString(R.string.backup_cloud_pref_key)));
        backupPref.setOnPreferenceChangeListener(cloudBackupChangeListener);

        //update count of backed up words
        String uid = PreferencesProvider.getStore().getFavoritesId(this);
        if (uid != null) {
            com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child(FavoritesSync.databaseNode).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("favorites").addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {

                    Map<String, Object> map = dataSnapshot.getValue(new GenericTypeIndicator<Map<String, Object>>() {
                    });
                    // A missing favorites node gives a null map, which counts as 0.
                    int favoritesCount = map != null ? map.size() : 0;
                    backupPref.setSummaryOn(getString(R.string.backup_favorites_cloud, favoritesCount));
                }

                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * isFirstTime returning true means remove-ads is unlocked, since unlockRemoveAds sets that
     * flag. This branch shows the same disabled state that unlockRemoveAds applies.
     */
    private void updateRemoveAdsPref() {
        Preference removeAdsPref = findPreference(getString(R.string.removeads_pref_key));
        if (PreferencesProvider.getStore().isFirstTime(this)) {
            //user already bought this
            removeAdsPref.setTitle(R.string.removeads_pref_disabled_title);
            removeAdsPref.setSummary("");
            removeAdsPref.setEnabled(false);
        } else {
            //not bought yet, offer it
            removeAdsPref.setSummary(R.string.removeads_pref_enabled_summary);
            removeAdsPref.setEnabled(true);
        }
    }

    /**
     * Sets the history summary and the clean button's visibility from whether any history words
     * exist. It calls itself again after clearing, so the button hides and the summary switches to
     * the empty-history text.
     */
    private void updateHistoryPref() {
        Preference pref = findPreference(getString(R.string.history_pref_key));
        boolean hasHistoryWords = SynonymDatabase.getInstance(this).getHistory().size() > 0;

        View buttonCleanHistory = findViewById(R.id.button_cleanhistory_settings);
        if (buttonCleanHistory != null && pref != null) {
            if (hasHistoryWords) {

                pref.setSummary(R.string.history_pref_wipeit_summary);

                buttonCleanHistory.setVisibility(View.VISIBLE);
                buttonCleanHistory.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation first. Only OK clears the history; cancel just
                        // closes the dialog.
                        new android.support.v7.app.AlertDialog.Builder(SettingsActivity.this, R.style.AppCompatAlertDialogStyle)
                                .setTitle(R.string.question_before_clean)
                                .setNegativeButton(android.R.string.cancel, null)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A duration of 0 is Snackbar.LENGTH_LONG.
                                        Snackbar.make(findViewById(android.R.id.content),
                                                getString(R.string.snackbar_success_wipingsearchhistory_text),
                                                0).show();
                                        SynonymDatabase.getInstance(SettingsActivity.this).clearHistory();
                                        updateHistoryPref();
                                    }
                                }).create().show();
                    }
                });

            } else {
                pref.setSummary(R.string.history_pref_clean_summary);
                //hide the button for cleaning history
                buttonCleanHistory.setVisibility(View.GONE);
            }
        } else {
            // Reached when either the button view or the history preference is missing.
            com.crashlytics.android.Crashlytics.logException(new Exception("initSearchHistoryPrefLayout- buttonCleanHistory is null"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Reads the permission's current state rather than grantResults. An empty permissions
        // array, which happens when the request is interrupted, does nothing. Codes 1 and 2 match
        // the backup and restore clicks.
        if (permissions.length > 0 && android.support.v4.app.ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 1:
                    FavoritesBackup.createFavoritesBackup(this);
                    break;
                case 2:
                    FavoritesBackup.restoreFavoritesBackup(this);
                    break;
            }
        }
    }

    /**
     * A tap within 1000 ms of the previous one adds one to the count, and a slower tap resets it
     * to 0. Because lastTapTime starts at 0, the first tap resets it. Taps 2 to 7 then bring it to
     * 6, which is more than 5, so the seventh fast tap in a row opens the code dialog.
     */
    private void onVersionClicked() {
        if (lastTapTime + 1000 > System.currentTimeMillis()) {
            //taps faster than one per second
            tapCount++;
        } else {
            tapCount = 0;
        }
        lastTapTime = System.currentTimeMillis();
        if (tapCount > 5) {
            //summoning the remove ads egg!

            //reset counter for another future summoning
            tapCount = 0;

            final EditText input = new EditText(this);
            new android.support.v7.app.AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string.introduce_inappbillingvouchercode_text)
                    .setView(input)
                    .setCancelable(false)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String userTyped = input.getText().toString();
                            // The expected code is the decimal form of the installation id's
                            // String hashCode, which can be negative (for example "-123"). Input
                            // is trimmed and compared ignoring case. The dialog can't be cancelled
                            // by touching outside it, so only the two buttons close it.
                            String expectedCode = String.valueOf(InstallationId.getInstallationId(SettingsActivity.this).hashCode());
                            if (userTyped.trim().equalsIgnoreCase(expectedCode)) {
                                unlockRemoveAds();
                            } else {
                                Toast.makeText(SettingsActivity.this, R.string.toast_problembuying_inappbilling_text, Toast.LENGTH_LONG).show();
                            }
                        }
                    }).create().show();
        }
    }

    /**
     * Starts FirebaseUI sign-in with Google as the only provider and Smart Lock turned off. The
     * result comes back to onActivityResult with code 111.
     */
    private void startSignIn() {
        startActivityForResult(
                com.firebase.ui.auth.AuthUI.getInstance().createSignInIntentBuilder()
                        .setIsSmartLockEnabled(false)
                        // Choose authentication providers
                        .setAvailableProviders(Arrays.asList(new com.firebase.ui.auth.AuthUI.IdpConfig[]{
                                new com.firebase.ui.auth.AuthUI.IdpConfig.GoogleBuilder().build()
                        }))
                        .build(),
                111);
    }

    /**
     * Runs in three steps. First, any int result other than 0 ends the flow with a toast. Second,
     * if ownsRemoveAds finds a purchase, it unlocks and returns; a RemoteException in that step
     * shows a toast but still goes on to the purchase. Third, it launches the BUY_INTENT
     * PendingIntent with code 1001, or shows a toast when there is none.
     */
    private void startRemoveAdsPurchase() {
        if (billingService != null) {
            try {
                int billingResult = billingService.a(3, getPackageName(), "inapp");
                if (billingResult != 0) {  // 0 means BILLING_SUCCESS
                    com.crashlytics.android.Crashlytics.logException(new Exception("INAPP: in-app purchases aren't supported"));
                    Toast.makeText(SettingsActivity.this, R.string.toast_problem_inappbilling_text, Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (RemoteException e) {
                com.crashlytics.android.Crashlytics.logException(new Exception("INAPP: RemoteException checking for isBillingSupported"));
                Toast.makeText(SettingsActivity.this, R.string.toast_no_inappbilling_text, Toast.LENGTH_LONG).show();
                return;
            }

            try {
                if (ownsRemoveAds()) {
                    //already owned! unlock and exit immediatly
                    unlockRemoveAds();
                    return;
                }
            } catch (RemoteException e) {
                com.crashlytics.android.Crashlytics.logException(new Exception("INAPP: RemoteException checking for isBillingSupported"));
                Toast.makeText(SettingsActivity.this, R.string.toast_no_inappbilling_text, Toast.LENGTH_LONG).show();
            }

            try {
                // The last string must match the developerPayload that handlePurchaseResult
                // compares, so changing one means changing the other.
                Bundle buyIntentBundle = billingService.a(3, getPackageName(),
                        "dalvatra.removeads", "inapp", "EK8yC+DQ3WQOlUi6nfof;)fBtvZW4UqMmAY6I");
                PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                if (pendingIntent != null) {
                    startIntentSenderForResult(pendingIntent.getIntentSender(),
                            1001, new Intent(), 0, 0, 0);
                } else {
                    Toast.makeText(SettingsActivity.this, R.string.toast_problem_inappbilling_text, Toast.LENGTH_LONG).show();
                }
            } catch (IntentSender.SendIntentException | RemoteException e) {
                com.crashlytics.android.Crashlytics.logException(e);
                Toast.makeText(SettingsActivity.this, R.string.toast_problem_inappbilling_text, Toast.LENGTH_LONG).show();
            }
        } else {
            com.crashlytics.android.Crashlytics.logException(new Exception("INAPP: mService null"));
            Toast.makeText(SettingsActivity.this, R.string.toast_serviceproblem_inappbilling_text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs RESPONSE_CODE 0; Bundle.getInt also gives 0 when the key is absent. It walks the data
     * and signature lists in pairs up to the shorter length, skipping null entries and entries
     * whose signature fails. An entry that won't parse as JSON is printed and skipped. Returns
     * true at the first entry whose productId matches ignoring case and whose purchaseState is 0.
     */
    private boolean ownsRemoveAds() throws RemoteException {
        Bundle ownedItems = billingService.a(3, getPackageName(), "inapp", (String) null);
        int response = ownedItems.getInt("RESPONSE_CODE");
        if (response == 0) {
            ArrayList<String> purchaseDataList =
                    ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList =
                    ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (purchaseDataList == null || signatureList == null) {
                return false;
            }
            for (int i = 0; i < purchaseDataList.size() && i < signatureList.size(); ++i) {
                try {
                    String purchaseData = purchaseDataList.get(i);
                    String signature = signatureList.get(i);
                    if (purchaseData == null || signature == null
                            || !SignatureVerifier.verifySignature(AdConfig.getBillingPublicKey(), purchaseData, signature)) {
                        continue;
                    }
                    JSONObject o = new JSONObject(purchaseData);
                    String sku = o.getString("productId");
                    int purchaseState = o.getInt("purchaseState");
                    if (sku.equalsIgnoreCase("dalvatra.removeads") && purchaseState == 0) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Ignores a null data intent entirely, and a missing RESPONSE_CODE reads as 0. Code 7 checks
     * ownership again, and only when the service is connected. A successful result must pass the
     * signature check and the payload match before it unlocks. Any other combination, such as a
     * cancelled purchase, is only logged, with no toast.
     */
    private void handlePurchaseResult(int resultCode, Intent data) {
        if (data != null) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            // 7: item already owned
            if (responseCode == 7) {
                try {
                    if (billingService != null && ownsRemoveAds()) {
                        unlockRemoveAds();
                    } else {
                        Toast.makeText(SettingsActivity.this, R.string.toast_problembuying_inappbilling_text, Toast.LENGTH_LONG).show();
                    }
                } catch (RemoteException e) {
                    com.crashlytics.android.Crashlytics.logException(e);
                    Toast.makeText(SettingsActivity.this, R.string.toast_no_inappbilling_text, Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == RESULT_OK && responseCode == 0) {
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                boolean purchaseVerified = SignatureVerifier.verifySignature(AdConfig.getBillingPublicKey(), purchaseData, dataSignature);
                if (purchaseVerified) {
                    try {
                        JSONObject o = new JSONObject(purchaseData);
                        String payload = o.getString("developerPayload");
                        if (payload.equals("EK8yC+DQ3WQOlUi6nfof;)fBtvZW4UqMmAY6I")) {
                            unlockRemoveAds();
                            AnalyticsTracker.logAdsRemovalBought();
                        } else {
                            Toast.makeText(SettingsActivity.this, R.string.toast_problembuying_inappbilling_text, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        com.crashlytics.android.Crashlytics.logException(e);
                        Toast.makeText(SettingsActivity.this, R.string.toast_problembuying_inappbilling_text, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(SettingsActivity.this, R.string.toast_problembuying_inappbilling_text, Toast.LENGTH_LONG).show();
                }
            } else {
                com.crashlytics.android.Crashlytics.logException(new Exception("INAPP: resultCode = -1 && responseCode =0"));
            }
        }
    }

    /**
     * Sets the stored flag, marks the application config as loaded and disables the remove-ads
     * preference. The preference may be absent, so it is null-checked. The success toast is shown
     * every time.
     */
    private void unlockRemoveAds() {
        PreferencesProvider.getStore().setFirstTime(SettingsActivity.this, true);
        MainApplication.getInstance().setConfigLoaded(true);
        Preference removeAdsPref = findPreference(getString(R.string.removeads_pref_key));
        if (removeAdsPref != null) {
            removeAdsPref.setEnabled(false);
            removeAdsPref.setTitle(R.string.removeads_pref_disabled_title);
            removeAdsPref.setSummary("");
        }
        Toast.makeText(SettingsActivity.this, R.string.toast_successbuying_inappbilling_text, Toast.LENGTH_LONG).show();
    }

    private void setupToolbar() {
        // Inflating with the content view as root attaches the toolbar to it, so findViewById can
        // find it on the next line.
        getLayoutInflater().inflate(R.layout.toolbar, (ViewGroup) findViewById(android.R.id.content));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The navigation icon acts like the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void checkRemoveAdsExtra() {
        // Only true when the screen was opened through openRemoveAdsScreen.
        boolean openRemoveAds = getIntent().getBooleanExtra("remove_ads", false);
        if (openRemoveAds) {
            //hold on... user reached settings because user wants to remove ads!
            //show dialog to buy action automatically
            getListView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRemoveAdsPurchase();
                }
            }, 500);
        }
    }
}
