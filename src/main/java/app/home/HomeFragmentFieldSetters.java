/*
 * Static setters that each write one dependency straight into a field of the given HomeFragment.
 * They have no null checks and no required order, and each call overwrites any value set before.
 */
package app.home;

import app.config.AppConfig;

import app.text.ScheduleFormatter;

import analytics.DependencyInitService;
import analytics.RemoteConfigService;

import app.preferences.AppPreferences;

import nl.dralara.ui.features.home.HomeFragment;

import app.platform.ResourceService;

/**
 * Sets the injected dependencies on a HomeFragment.
 */
public abstract class HomeFragmentFieldSetters {

    /**
     * A null instance throws NullPointerException here, while a null service is stored as it is.
     */
    public static void setAppStartupService(HomeFragment instance, DependencyInitService s) {
        instance.appStartupService = s;
    }

    public static void setBuildConfig(HomeFragment instance, AppConfig s) {
        instance.buildConfig = s;
    }

    public static void setFormatter(HomeFragment instance, ScheduleFormatter s) {
        instance.formatter = s;
    }

    public static void setPreferencesService(HomeFragment instance, AppPreferences s) {
        instance.preferencesService = s;
    }

    public static void setRemoteConfigService(HomeFragment instance, RemoteConfigService s) {
        instance.remoteConfigService = s;
    }

    public static void setResourceService(HomeFragment instance, ResourceService s) {
        instance.resourceService = s;
    }
}
