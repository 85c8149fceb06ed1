/*
 * Holds remote settings that Gson fills from the download response, matching each JSON key to a
 * SerializedName. They cover display switches, ad id strings, trial and version numbers, and a
 * list of app entries. Code can also build one by hand through newBuilder, whose build passes the
 * Builder to the private constructor, which copies every field. Config has no no-argument
 * constructor, so Gson creates it without running any constructor, and a key missing from the JSON
 * leaves false, 0 or null.
 */
package com.ralmerex.photorecovery.data.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Config {

    /**
     * Each isShow flag reads false both when the server sends false and when the key is absent, so
     * the two cases cannot be told apart.
     */
    @SerializedName("isShowInterstitial")
    private boolean isShowInterstitial;
    @SerializedName("isShowBanner")
    private boolean isShowBanner;
    @SerializedName("isShowIAP")
    private boolean isShowIAP;
    /**
     * The three ad id strings are null whenever their keys are missing, so callers need to check
     * them before use.
     */
    @SerializedName("admob_app_id")
    private String admobAppId;
    @SerializedName("admob_banner_id")
    private String admobBannerId;
    /**
     * The key keeps the server JSON's spelling exactly; changing it would leave this field null.
     */
    @SerializedName("admob_instertitial_id")
    private String admobInterstitialId;
    @SerializedName("isShowNativeAd")
    private boolean isShowNativeAd;
    @SerializedName("likeApp")
    private String likeApp;
    @SerializedName("publisher")
    private String publisher;
    /**
     * trialDay and versionApp are plain ints, so a missing key yields 0.
     */
    @SerializedName("trialDay")
    private int trialDay;
    @SerializedName("versionApp")
    private int versionApp;
    @SerializedName("isShowPromotion")
    private boolean isShowPromotion;
    /**
     * The JSON key App and the field share the nested class's name. getListApp and setApp read and
     * write this field, and it stays null when the key is absent.
     */
    @SerializedName("App")
    private List<App> App;

    /**
     * Copies every Builder field, some directly and some through setters. The setters only assign,
     * so both routes store the same values.
     */
    private Config(Builder builder) {
        isShowInterstitial = builder.isShowInterstitial;
        isShowBanner = builder.isShowBanner;
        isShowNativeAd = builder.isShowNativeAd;
        setAdmobAppId(builder.admobAppId);
        setAdmobBannerId(builder.admobBannerId);
        setAdmobInterstitialId(builder.admobInterstitialId);
        setLikeApp(builder.likeApp);
        setPublisher(builder.publisher);
        setTrialDay(builder.trialDay);
        setVersionApp(builder.versionApp);
        setShowIAP(builder.isShowIAP);
        isShowPromotion = builder.isShowPromotion;
        setApp(builder.App);
    }

    /**
     * The only way to get a Builder, since the Builder constructor is private.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isShowInterstitial() {
        return isShowInterstitial;
    }

    /**
     * Setter names differ in form: setIsShowInterstitial and setIsShowBanner keep the Is prefix,
     * while setShowNativeAd, setShowPromotion and setShowIAP drop it.
     */
    public void setIsShowInterstitial(boolean isShowInterstitial) {
        this.isShowInterstitial = isShowInterstitial;
    }

    public boolean isShowBanner() {
        return isShowBanner;
    }

    public boolean isShowNativeAd() {
        return isShowNativeAd;
    }

    public void setIsShowBanner(boolean isShowBanner) {
        this.isShowBanner = isShowBanner;
    }

    public void setShowNativeAd(boolean showNativeAd) {
        isShowNativeAd = showNativeAd;
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public String getAdmobBannerId() {
        return admobBannerId;
    }

    public void setAdmobBannerId(String admobBannerId) {
        this.admobBannerId = admobBannerId;
    }

    public String getAdmobInterstitialId() {
        return admobInterstitialId;
    }

    public void setAdmobInterstitialId(String admobInterstitialId) {
        this.admobInterstitialId = admobInterstitialId;
    }

    public String getLikeApp() {
        return likeApp;
    }

    public void setLikeApp(String likeApp) {
        this.likeApp = likeApp;
    }


    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public int getTrialDay() {
        return trialDay;
    }

    public void setTrialDay(int trialDay) {
        this.trialDay = trialDay;
    }

    public int getVersionApp() {
        return versionApp;
    }

    public void setVersionApp(int versionApp) {
        this.versionApp = versionApp;
    }

    public boolean isShowPromotion() {
        return isShowPromotion;
    }

    public void setShowPromotion(boolean showPromotion) {
        isShowPromotion = showPromotion;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * Config.
     */
    public List<App> getListApp() {
        return App;
    }

    public void setApp(List<App> App) {
        this.App = App;
    }

    public boolean isShowIAP() {
        return isShowIAP;
    }

    public void setShowIAP(boolean showIAP) {
        isShowIAP = showIAP;
    }


    /**
     * Collects values for a Config, and any field left unset keeps its Java default. build can be
     * called more than once; each call makes a new Config from the current values, and all of them
     * share the same App list reference.
     */
    public static final class Builder {
        private boolean isShowInterstitial;
        private boolean isShowBanner;
        private boolean isShowIAP;
        private String admobAppId;
        private String admobBannerId;
        private String admobInterstitialId;
        private boolean isShowNativeAd;
        private String likeApp;
        private String publisher;
        private int trialDay;
        private int versionApp;
        private boolean isShowPromotion;
        private List<App> App;

        private Builder() {
        }

        public Builder isShowIAP(boolean val) {
            isShowIAP = val;
            return this;
        }

        public Builder isShowInterstitial(boolean val) {
            isShowInterstitial = val;
            return this;
        }

        public Builder isShowBanner(boolean val) {
            isShowBanner = val;
            return this;
        }

        public Builder isShowNativeAd(boolean val) {
            isShowNativeAd = val;
            return this;
        }

        public Builder admobAppId(String val) {
            admobAppId = val;
            return this;
        }

        public Builder admobBannerId(String val) {
            admobBannerId = val;
            return this;
        }

        public Builder admobInterstitialId(String val) {
            admobInterstitialId = val;
            return this;
        }

        public Builder likeApp(String val) {
            likeApp = val;
            return this;
        }


        public Builder publisher(String val) {
            publisher = val;
            return this;
        }

        public Builder trialDay(int val) {
            trialDay = val;
            return this;
        }

        public Builder versionApp(int val) {
            versionApp = val;
            return this;
        }

        public Builder isShowPromotion(boolean val) {
            isShowPromotion = val;
            return this;
        }

        public Builder App(List<App> val) {
            App = val;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }

    /**
     * One entry of the App array. It has the default constructor, so Gson creates it directly and
     * fills name, package_name, icon, description and image.
     */
    public static class App {
        @SerializedName("name")
        private String name;
        @SerializedName("package_name")
        private String packageName;
        @SerializedName("icon")
        private String icon;
        @SerializedName("description")
        private String description;
        /**
         * Holds a list of strings and stays null when the key is missing.
         */
        @SerializedName("image")
        private List<String> image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<String> getImage() {
            return image;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }
    }
}
