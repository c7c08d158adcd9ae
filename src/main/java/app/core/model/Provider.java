/*
 * Holds an operator or biller as two Strings and an int, moved between screens as a Parcel; read
 * order must match write order.
 */
package app.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One operator or biller of the provider list: its id and name at the backend and the drawable
 * shown for it; handed to the payment screens as the "provider" extra.
 */
public class Provider implements Parcelable {
    public String id, name;
    /**
     * Holds the drawable resource id, written to the Parcel as an int after the two Strings.
     */
    public int image;

    public Provider() {
    }

    protected Provider(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Provider> CREATOR = new Creator<Provider>() {
        @Override
        public Provider createFromParcel(Parcel in) {
            return new Provider(in);
        }

        @Override
        public Provider[] newArray(int size) {
            return new Provider[size];
        }
    };
}
