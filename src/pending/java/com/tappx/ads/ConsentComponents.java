/*
 * Process-wide factory that builds consent and ad objects from the shared AppComponent.
 * getInstance uses double-checked locking on a volatile field, so the first caller's context
 * creates the one instance. createChain gives an AdDispatcher a fresh list: a settings provider,
 * then an interstitial factory.
 */
package com.tappx.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentComponents {
    private static volatile ConsentComponents instance;
    private final AppComponent components;

    public ConsentComponents(Context context) {
        components = AppComponent.getInstance(context);
    }

    public static ConsentComponents getInstance(Context context) {
        // Reading the volatile field once into a local lets the fast path skip the lock.
        ConsentComponents comp = instance;
        if (comp == null) {
            synchronized (ConsentComponents.class) {
                if (instance == null) {
                    instance = new ConsentComponents(context);
                }
                comp = instance;
            }
        }
        return comp;
    }

    private List buildProviders() {
        final List chain = new ArrayList();
        chain.add(new ProviderFactory.SettingsProvider(getSettings()));

        chain.add(new InterstitialAdAdapter.InterstitialAdFactory(getSettings(), components.getSessionState()));
        return chain;
    }

    public AdSelectorListener createChain() {
        return new AdDispatcher(buildProviders());
    }


    public AdRepository createRepository() {
        return new AdRepository(components.getRepository());
    }

    private AdContext2 getSettings() {
        return components.getConfig();
    }


}
