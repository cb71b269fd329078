// Stand-in for the MultiLanguages library (com.hjq.language.MultiLanguages), which no package
// registry serves. Only the members the app calls: init and attach. The app's language is the
// one chosen and kept in the "multi_languages" preferences, or the system's when none was chosen.
package com.hjq.language;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;

import java.util.Locale;

public final class MultiLanguages {

    private static final String PREFS = "multi_languages";
    private static final String KEY_LANGUAGE = "language_tag";

    private MultiLanguages() {
    }

    /** Applies the app's language to every activity the application creates. */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                applyTo(activity.getResources(), getAppLanguage(activity));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Returns the context wrapped in the app's language, for attachBaseContext. */
    public static Context attach(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocales(new LocaleList(getAppLanguage(base)));
        return base.createConfigurationContext(config);
    }

    private static Locale getAppLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String tag = prefs.getString(KEY_LANGUAGE, null);
        if (tag == null || tag.isEmpty()) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Locale.forLanguageTag(tag);
    }

    @SuppressWarnings("deprecation")
    private static void applyTo(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        if (locale.equals(config.getLocales().get(0))) {
            return;
        }
        Configuration changed = new Configuration(config);
        changed.setLocales(new LocaleList(locale));
        resources.updateConfiguration(changed, resources.getDisplayMetrics());
    }
}
