/*
 * Implements AppComponent by building one chain of cached providers at construction and reading
 * from it during injection. Builder collects the two modules, and the constructor calls
 * initialize. initialize wraps each module factory in DoubleCheck, so each binding is created on
 * its first get and then reused. The chains run Retrofit to RetrofitService to INetworkManager,
 * and Context to IPreferenceManager, and both feed IDataManager. Each inject overload hands its
 * target to a private helper, which passes the data manager, or its provider, to that class's
 * members injector.
 */
package com.ralmerex.photorecovery.di.component;

import android.content.Context;

import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.MyApplication_MembersInjector;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.INetworkManager;
import com.ralmerex.photorecovery.data.network.RetrofitService;
import com.ralmerex.photorecovery.data.prefs.IPreferenceManager;
import com.ralmerex.photorecovery.di.module.ApplicationModule;
import com.ralmerex.photorecovery.di.module.ApplicationModule_ProvideAppContextFactory;
import com.ralmerex.photorecovery.di.module.DataModule;
import com.ralmerex.photorecovery.di.module.DataModule_ProvideApiManagerFactory;
import com.ralmerex.photorecovery.di.module.DataModule_ProvideDataManagerFactory;
import com.ralmerex.photorecovery.di.module.DataModule_ProvideRetrofitFactory;
import com.ralmerex.photorecovery.di.module.DataModule_ProvideRetrofitServiceFactory;
import com.ralmerex.photorecovery.di.module.DataModule_ProvideSharedPreferencesManagerFactory;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailActivity;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailActivity_MembersInjector;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailFragment;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailFragment_MembersInjector;
import com.ralmerex.photorecovery.ui.info.InfoActivity;
import com.ralmerex.photorecovery.ui.info.InfoActivity_MembersInjector;
import com.ralmerex.photorecovery.ui.info.InfoFragment;
import com.ralmerex.photorecovery.ui.info.InfoFragment_MembersInjector;
import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.ralmerex.photorecovery.ui.main.MainActivity_MembersInjector;
import com.ralmerex.photorecovery.ui.main.MainFragment;
import com.ralmerex.photorecovery.ui.main.MainFragment_MembersInjector;
import com.ralmerex.photorecovery.ui.myrecovery.MyRecoveryActivity;
import com.ralmerex.photorecovery.ui.myrecovery.MyRecoveryActivity_MembersInjector;
import com.ralmerex.photorecovery.ui.purchase.PurchaseActivity;
import com.ralmerex.photorecovery.ui.purchase.PurchaseActivity_MembersInjector;
import com.ralmerex.photorecovery.ui.purchase.PurchaseFragment;
import com.ralmerex.photorecovery.ui.scanscreen.ScanActivity;
import com.ralmerex.photorecovery.ui.scanscreen.ScanActivity_MembersInjector;
import com.ralmerex.photorecovery.ui.scanscreen.ScanFragment;
import com.ralmerex.photorecovery.ui.scanscreen.ScanFragment_MembersInjector;
import com.ralmerex.photorecovery.ui.scanscreen.ScanPresenter_Factory;
import com.ralmerex.photorecovery.ui.share.ShareActivity;
import com.ralmerex.photorecovery.ui.share.ShareActivity_MembersInjector;
import com.ralmerex.photorecovery.ui.splash.SplashActivity;
import com.ralmerex.photorecovery.ui.splash.SplashActivity_MembersInjector;
import com.ralmerex.photorecovery.utils.SubscriptionManager;
import com.ralmerex.photorecovery.utils.SubscriptionManager_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<INetworkManager> provideApiManagerProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<Context> provideAppContextProvider;

  private Provider<IPreferenceManager> provideSharedPreferencesManagerProvider;

  /**
   * Every injector reads from this provider, and because of the DoubleCheck wrapper each get
   * returns the same IDataManager for the life of this component.
   */
  private Provider<IDataManager> provideDataManagerProvider;

  private final DaggerAppComponent appComponent;

  /**
   * Only Builder.build reaches this constructor, so the providers are always set before any inject
   * method can run.
   */
  private DaggerAppComponent(ApplicationModule applicationModuleParam, DataModule dataModuleParam) {
    this.appComponent = this;
    initialize(applicationModuleParam, dataModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each factory stores the provider reference it is given when it is
   * created. Moving the RetrofitService line above the Retrofit line would store null, and the
   * first get would throw NullPointerException.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam,
      final DataModule dataModuleParam) {
    // Retrofit is the root of the network chain and needs nothing but the module.
    this.provideRetrofitProvider =
        DoubleCheck.provider(DataModule_ProvideRetrofitFactory.create(dataModuleParam));
    this.provideRetrofitServiceProvider =
        DoubleCheck.provider(
            DataModule_ProvideRetrofitServiceFactory.create(
                dataModuleParam, provideRetrofitProvider));
    this.provideApiManagerProvider =
        DoubleCheck.provider(
            DataModule_ProvideApiManagerFactory.create(
                dataModuleParam, provideRetrofitServiceProvider));
    // The context is the only binding taken from ApplicationModule, which is why build insists on
    // that module.
    this.provideAppContextProvider =
            DoubleCheck.provider(
                    ApplicationModule_ProvideAppContextFactory.create(applicationModuleParam));
    this.provideSharedPreferencesManagerProvider =
            DoubleCheck.provider(
                    DataModule_ProvideSharedPreferencesManagerFactory.create(
                            dataModuleParam, provideAppContextProvider));
    // The first get here builds both chains. Because arguments are evaluated left to right,
    // Retrofit, RetrofitService and the network manager come first, then the context and the
    // preference manager, then the data manager.
    this.provideDataManagerProvider =
            DoubleCheck.provider(
                    DataModule_ProvideDataManagerFactory.create(
                            dataModuleParam, provideApiManagerProvider, provideSharedPreferencesManagerProvider));
  }

  @Override
  public void inject(MyApplication myApplication) {
    injectMyApplication(myApplication);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(SubscriptionManager subscriptionManager) {
    injectSubscriptionManager(subscriptionManager);
  }

  @Override
  public void inject(InfoFragment infoFragment) {
    injectInfoFragment(infoFragment);
  }

  @Override
  public void inject(PurchaseActivity purchaseActivity) {
    injectPurchaseActivity(purchaseActivity);
  }

  @Override
  public void inject(PurchaseFragment purchaseFragment) {
    // Nothing is injected into PurchaseFragment.
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(ScanActivity scanActivity) {
    injectScanActivity(scanActivity);
  }

  @Override
  public void inject(ImageDetailActivity imageDetailActivity) {
    injectImageDetailActivity(imageDetailActivity);
  }

  @Override
  public void inject(InfoActivity infoActivity) {
    injectInfoActivity(infoActivity);
  }

  @Override
  public void inject(ShareActivity shareActivity) {
    injectShareActivity(shareActivity);
  }

  @Override
  public void inject(MyRecoveryActivity myRecoveryActivity) {
    injectMyRecoveryActivity(myRecoveryActivity);
  }

  @Override
  public void inject(MainFragment mainFragment) {
    injectMainFragment(mainFragment);
  }

  @Override
  public void inject(ScanFragment scanFragment) {
    injectScanFragment(scanFragment);
  }

  @Override
  public void inject(ImageDetailFragment imageDetailFragment) {
    injectImageDetailFragment(imageDetailFragment);
  }

  /**
   * These helpers return the instance, although every inject overload ignores it. Each helper
   * calls get, so every target receives the same shared data manager.
   */
  private MyApplication injectMyApplication(MyApplication instance) {
    MyApplication_MembersInjector.injectDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private SubscriptionManager injectSubscriptionManager(SubscriptionManager instance) {
    SubscriptionManager_MembersInjector.injectDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private InfoFragment injectInfoFragment(InfoFragment instance) {
    InfoFragment_MembersInjector.injectDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private PurchaseActivity injectPurchaseActivity(PurchaseActivity instance) {
    PurchaseActivity_MembersInjector.injectDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private ScanActivity injectScanActivity(ScanActivity instance) {
    ScanActivity_MembersInjector.injectDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private ImageDetailActivity injectImageDetailActivity(ImageDetailActivity instance) {
    ImageDetailActivity_MembersInjector.injectDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private InfoActivity injectInfoActivity(InfoActivity instance) {
    InfoActivity_MembersInjector.injectDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private ShareActivity injectShareActivity(ShareActivity instance) {
    ShareActivity_MembersInjector.injectDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  private MyRecoveryActivity injectMyRecoveryActivity(MyRecoveryActivity instance) {
    MyRecoveryActivity_MembersInjector.injectDataManager(instance, provideDataManagerProvider.get());
    return instance;
  }

  // MainFragment's and ImageDetailFragment's injectors take the provider itself.
  private MainFragment injectMainFragment(MainFragment instance) {
    MainFragment_MembersInjector.injectDataManager(instance, provideDataManagerProvider);
    return instance;
  }

  /**
   * ScanFragment gets a new presenter on each injection, built around the shared data manager.
   */
  private ScanFragment injectScanFragment(ScanFragment instance) {
    // The noOp members injector leaves the presenter's own fields alone, so the presenter gets the
    // data manager only through the provider passed to its factory.
    ScanFragment_MembersInjector.injectPresenter(
        instance, ScanPresenter_Factory.create(MembersInjectors.noOp(), provideDataManagerProvider));
    return instance;
  }

  /**
   * Like MainFragment, this fragment receives the cached provider, so its get calls still return
   * the shared data manager.
   */
  private ImageDetailFragment injectImageDetailFragment(ImageDetailFragment instance) {
    ImageDetailFragment_MembersInjector.injectDataManager(instance, provideDataManagerProvider);
    return instance;
  }

  /**
   * Modules may be set in any order. Calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private DataModule dataModule;

    private Builder() {
    }

    /**
     * Null is rejected here with NullPointerException rather than later in build.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public AppComponent build() {
      // ApplicationModule has no default, so build throws IllegalStateException if it was never
      // set.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // DataModule has a no-argument constructor and no state, so a fresh one can stand in when
      // none was supplied.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      // Each build makes a separate component with its own singletons. Two components would hold
      // two data managers and two Retrofit clients.
      return new DaggerAppComponent(applicationModule, dataModule);
    }
  }
}
