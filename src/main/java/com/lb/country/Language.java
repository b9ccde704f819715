/*
 * Holds a language's name and code and can travel between Android components as a Parcelable.
 * Equality and hashing depend on the code alone.
 */
package com.lb.country;

import android.os.Parcel;
import android.os.Parcelable;

public class Language implements Parcelable {
    private String name;
    private String code;

    public Language() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Language language = (Language) obj;
        // Languages with equal codes are equal even if their names differ, and two null codes also
        // count as equal.
        return code != null ? code.equals(language.code) : language.code == null;
    }

    @Override
    public int hashCode() {
        // Hashes only the code so that hashCode agrees with equals, and a null code gives 0.
        return code != null ? code.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, so this order (name, then code) must match the
        // reads in the Parcel constructor.
        dest.writeString(this.name);
        dest.writeString(this.code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected Language(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
    }

    /**
     * Android calls this to rebuild a Language from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<Language> CREATOR = new Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel source) {
            return new Language(source);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };
}
