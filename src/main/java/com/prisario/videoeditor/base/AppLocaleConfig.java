/*
 * Supplies locale settings to LocaleHost: getLocale asks LocaleUtils with this config as its
 * argument, and isEnabled forwards to MyApplication.isLocaleEnabled for the held application.
 */
package com.prisario.videoeditor.base;

import java.util.Locale;

import locale.LocaleHost;
import locale.LocaleUtils;

public final class AppLocaleConfig implements LocaleHost.LocaleSupplier {
    public final MyApplication application;

    public AppLocaleConfig(MyApplication application) {
        this.application = application;
    }

    @Override
    public Locale getLocale() {
        return LocaleUtils.getLocale(AppLocaleConfig.this);
    }

    @Override
    public final boolean isEnabled() {
        return MyApplication.isLocaleEnabled(application);
    }
}
