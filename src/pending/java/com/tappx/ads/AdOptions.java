/*
 * Holds display settings for an ad, set through chained setters that each return the same
 * instance, and makes them Parcelable so they can travel in an Intent or Bundle. writeToParcel and
 * the private Parcel constructor must list the fields in the same order and with the same types,
 * because a Parcel is read back by position; adding a field means changing both. The ad type and
 * extras are written as strings through their own toValue and fromValue converters.
 */
package com.tappx.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class AdOptions implements Parcelable {

    /**
     * Required by the Parcelable contract; the framework uses it to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<AdOptions> CREATOR = new Creator() {

        @Override
        public final AdOptions[] newArray(int size) {

            return new AdOptions[size];

        }

        @Override
        public final AdOptions createFromParcel(Parcel parcel) {

            return new AdOptions(parcel);

        }

    };
    private int limit;
    private int delay;
    private int duration;
    private ItemPriceInfo extras;
    private boolean autoClose;
    private boolean skippable;
    private boolean fullscreen;
    /**
     * Defaults to NONE, and setAdType maps null to NONE as well.
     */
    private AdType3 adType = AdType3.NONE;

    public AdOptions() {

    }

    public AdType3 getAdType() {

        return adType;
    }

    public AdOptions setAdType(AdType3 adType) {

        this.adType = (adType != null) ? adType : AdType3.NONE;

        return this;
    }

    public int getLimit() {

        return limit;
    }

    public AdOptions setLimit(int number) {

        limit = number;

        return this;
    }

    public int getDuration() {

        return duration;
    }

    public AdOptions setDuration(int duration) {

        this.duration = duration;

        return this;
    }

    public boolean isSkippable() {

        return skippable;
    }

    public AdOptions setSkippable(boolean skippable) {

        this.skippable = skippable;

        return this;
    }

    public boolean isFullscreen() {

        return fullscreen;
    }

    public AdOptions setFullscreen(boolean fullscreen) {

        this.fullscreen = fullscreen;

        return this;
    }

    public int getDelay() {

        return delay;
    }

    public AdOptions setDelay(int delay) {

        this.delay = delay;

        return this;
    }

    public boolean isAutoClose() {

        return autoClose;
    }

    public AdOptions setAutoClose(boolean autoClose) {

        this.autoClose = autoClose;

        return this;
    }

    public ItemPriceInfo getExtras() {

        return extras;
    }

    public AdOptions setExtras(ItemPriceInfo extras) {

        this.extras = extras;

        return this;
    }

    @Override
    public int describeContents() {

        // Zero, since the object writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        parcel.writeInt(duration);
        // Booleans go out as one byte each: 1 for true, 0 for false.
        parcel.writeByte((byte) (skippable ? 1 : 0));
        parcel.writeString(AdType3.toValue(adType));
        parcel.writeInt(delay);
        parcel.writeInt(limit);
        parcel.writeByte((byte) (autoClose ? 1 : 0));
        parcel.writeByte((byte) (fullscreen ? 1 : 0));
        parcel.writeString(ItemPriceInfo.toValue(extras));

    }

    private AdOptions(Parcel parcel) {

        duration = parcel.readInt();
        // Any non-zero byte reads back as true.
        skippable = parcel.readByte() != 0;
        adType = AdType3.fromValue(parcel.readString());
        delay = parcel.readInt();
        limit = parcel.readInt();
        autoClose = parcel.readByte() != 0;
        fullscreen = parcel.readByte() != 0;
        extras = ItemPriceInfo.fromValue(parcel.readString());

    }
}
