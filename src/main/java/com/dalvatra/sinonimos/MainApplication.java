/*
 * Runs the app's one-time process setup and holds a few process-wide flags. onCreate publishes the
 * instance, installs the preferences store, then starts crash reporting, rating prompts, the
 * config flag, Realm, analytics, ads and Firebase offline persistence, in that order. The order
 * matters: loadConfig reads the store installed just before it, and initRealm reads the instance
 * through getInstance(). The premium and configLoaded flags live only in memory here.
 */
package com.dalvatra.sinonimos;

import android.app.Application;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.github.stkent.amplify.feedback.IFeedbackCollector;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.FirebaseDatabase;
import com.dalvatra.sinonimos.preferences.PreferencesProvider;
import com.dalvatra.sinonimos.preferences.SharedPreferencesStore;
import com.dalvatra.sinonimos.text.AdConfig;
import com.dalvatra.sinonimos.text.InstallationId;
import com.dalvatra.sinonimosonline.R;

import io.realm.Realm;

import java.io.File;

public class MainApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance() callers must run after application start.
     */
    private static MainApplication instance;

    private boolean configLoaded = false;
    /**
     * Not persisted here, so it starts false on every process start unless something sets it
     * again.
     */
    private boolean premium = false;

    private File filesDir;

    public static MainApplication getInstance() {
        return instance;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede initRealm, which reads the directory through getInstance().
        instance = this;
        // Must precede loadConfig, which reads this store.
        PreferencesProvider.setStore(new SharedPreferencesStore());
        initCrashlytics();
        initAmplify();
        loadConfig();
        initRealm();
        initAnalytics();
        initAds();
        // Firebase allows persistence to be enabled only before any other use of the database
        // instance.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }

    protected void initCrashlytics() {
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics(), new com.crashlytics.android.answers.Answers());

        // Attaches build identifiers as custom crash keys, and on the next lines the installation
        // id as the user identifier.
        com.crashlytics.android.Crashlytics.setString("git_sha", "ddb1887");
        com.crashlytics.android.Crashlytics.setString("build_time", "23-04-2018T15");
        com.crashlytics.android.Crashlytics.setUserIdentifier(InstallationId.getInstallationId(this));
    }

    private void initAmplify() {
        // Sends satisfied users to the Play Store and critical feedback by email to the address in
        // a string resource.
        com.github.stkent.amplify.tracking.Amplify.initSharedInstance(this)
                .setPositiveFeedbackCollectors(new IFeedbackCollector[]{new com.github.stkent.amplify.feedback.GooglePlayStoreFeedbackCollector()})
                .setCriticalFeedbackCollectors(new IFeedbackCollector[]{
                        new com.github.stkent.amplify.feedback.DefaultEmailFeedbackCollector(getString(R.string.email_pref_summary))})
                .applyAllDefaultRules();
    }

    private void initAnalytics() {
        final PublisherConfiguration publisherConfig
                = new PublisherConfiguration.Builder()
                .publisherId("YOUR_PUBLISHER_ID")
                .publisherSecret("YOUR_PUBLISHER_SECRET")
                .build();

        Analytics.getConfiguration().addClient(publisherConfig);

        Analytics.start(this);
    }

    private void initRealm() {
        Realm.init(this);
        // Cached for getDatabaseDir; that method returns null if called before onCreate.
        filesDir = MainApplication.getInstance().getFilesDir();
    }

    private void initAds() {
        MobileAds.initialize(this, AdConfig.getAdMobAppId());
    }

    private void loadConfig() {
        // configLoaded takes whatever isFirstTime returns for this context.
        configLoaded = PreferencesProvider.getStore().isFirstTime(this);
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    public File getDatabaseDir() {
        return filesDir;
    }

    public void setConfigLoaded(boolean configLoaded) {
        // Any call turns premium on, whatever configLoaded value is passed.
        setPremium(true);
        this.configLoaded = configLoaded;
    }
}
