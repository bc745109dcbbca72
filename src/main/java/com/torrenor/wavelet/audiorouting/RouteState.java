/*
 * Holds an immutable snapshot of one audio output route: three flags for speaker, USB and
 * Bluetooth, an attenuation value and a name. Equality and hashing cover all five fields, so two
 * snapshots match only when every field does. writeToParcel writes the fields in a fixed order,
 * and whatever reads the parcel back must read them in that same order.
 */
package com.torrenor.wavelet.audiorouting;

import parcel.IndexedCreator;

import android.os.Parcel;
import android.os.Parcelable;

import text.StringBuilders;

import runtime.Checks;
import runtime.ConstructorMarker;

public final class RouteState implements Parcelable {
    public final boolean isDeviceSpeaker;
    public final boolean isUsb;
    public final boolean isBluetooth;
    public final float currentAttenuation;
    public final String name;

    public static final Parcelable.Creator<RouteState> CREATOR = new IndexedCreator(1);

    public RouteState(boolean isDeviceSpeaker, boolean isUsb, boolean isBluetooth, float f, String str) {
        this.isDeviceSpeaker = isDeviceSpeaker;
        this.isUsb = isUsb;
        this.isBluetooth = isBluetooth;
        this.currentAttenuation = f;
        this.name = str;
    }

    // Bits in i mark the arguments that take their default values
    public RouteState(boolean isDeviceSpeaker, boolean isUsb, boolean isBluetooth, float f, String str, int i, ConstructorMarker marker) {
        // The defaults are speaker true, USB false, Bluetooth false and attenuation 0.0f. No bit
        // covers the name, so it always comes from str. For example, i = 5 sets bits 1 and 4,
        // giving isDeviceSpeaker true and isBluetooth false whatever was passed, while isUsb and
        // the attenuation keep their arguments.
        this((i & 1) != 0 ? true : isDeviceSpeaker, (i & 2) != 0 ? false : isUsb, (i & 4) != 0 ? false : isBluetooth, (i & 8) != 0 ? 0.0f : f, str);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RouteState)) {
            return false;
        }
        RouteState routeState = (RouteState) obj;
        // Float.compare treats NaN as equal to NaN and keeps 0.0f and -0.0f apart, which plain ==
        // would not.
        return this.isDeviceSpeaker == routeState.isDeviceSpeaker && this.isUsb == routeState.isUsb && this.isBluetooth == routeState.isBluetooth && Float.compare(this.currentAttenuation, routeState.currentAttenuation) == 0 && Checks.areEqual(this.name, routeState.name);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, multiplying by 31 at each step; a null name makes
        // this throw NullPointerException.
        return this.name.hashCode() + ((Float.hashCode(this.currentAttenuation) + ((Boolean.hashCode(this.isBluetooth) + ((Boolean.hashCode(this.isUsb) + (Boolean.hashCode(this.isDeviceSpeaker) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RouteState(isDeviceSpeaker=");
        builder.append(this.isDeviceSpeaker);
        builder.append(", isUsb=");
        builder.append(this.isUsb);
        builder.append(", isBluetooth=");
        builder.append(this.isBluetooth);
        builder.append(", currentAttenuation=");
        builder.append(this.currentAttenuation);
        builder.append(", name=");
        return StringBuilders.finish(builder, this.name, ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.isDeviceSpeaker ? 1 : 0);
        parcel.writeInt(this.isUsb ? 1 : 0);
        parcel.writeInt(this.isBluetooth ? 1 : 0);
        parcel.writeFloat(this.currentAttenuation);
        parcel.writeString(this.name);
    }
}
