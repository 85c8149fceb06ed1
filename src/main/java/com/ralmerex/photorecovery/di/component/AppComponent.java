/*
 * Declares the app-wide Dagger graph, built from ApplicationModule and DataModule, with one inject
 * overload for each class whose fields it fills. Callers pass an object they have already created,
 * and inject sets its fields without returning anything. Overloads are chosen by the argument's
 * static type, so a target must be passed as its own class for its fields to be set.
 */
package com.ralmerex.photorecovery.di.component;

import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.di.module.ApplicationModule;
import com.ralmerex.photorecovery.di.module.DataModule;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailActivity;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailFragment;
import com.ralmerex.photorecovery.ui.info.InfoActivity;
import com.ralmerex.photorecovery.ui.info.InfoFragment;
import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.ralmerex.photorecovery.ui.main.MainFragment;
import com.ralmerex.photorecovery.ui.myrecovery.MyRecoveryActivity;
import com.ralmerex.photorecovery.ui.purchase.PurchaseActivity;
import com.ralmerex.photorecovery.ui.purchase.PurchaseFragment;
import com.ralmerex.photorecovery.ui.scanscreen.ScanActivity;
import com.ralmerex.photorecovery.ui.scanscreen.ScanFragment;
import com.ralmerex.photorecovery.ui.share.ShareActivity;
import com.ralmerex.photorecovery.ui.splash.SplashActivity;
import com.ralmerex.photorecovery.utils.SubscriptionManager;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, DataModule.class})
public interface AppComponent {
    void inject(MyApplication myApplication);

    void inject(MainActivity mainActivity);

    void inject(SubscriptionManager subscriptionManager);

    void inject(InfoFragment infoFragment);

    void inject(PurchaseActivity purchaseActivity);

    void inject(PurchaseFragment purchaseFragment);

    void inject(SplashActivity splashActivity);

    void inject(ScanActivity scanActivity);

    void inject(ImageDetailActivity imageDetailActivity);

    void inject(InfoActivity infoActivity);

    void inject(ShareActivity shareActivity);

    void inject(MyRecoveryActivity myRecoveryActivity);

    void inject(MainFragment mainFragment);

    void inject(ScanFragment scanFragment);

    void inject(ImageDetailFragment imageDetailFragment);

}
