/*
 * Holds a settlement account as plain public Strings, balance included, and moves it between
 * screens as a Parcel. The Parcel constructor must read the seven fields in the exact order
 * writeToParcel writes them; any mismatch shifts every later field.
 */
package app.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One AEPS settlement account of the user, as the settlement list shows it; handed to the transfer
 * screen as the "bankDetail" extra.
 */
public class BankAccount implements Parcelable {
    public String accountNumber, bankName, accountHolderName, aepsBalance, beneficiaryId, status, ifsc;

    /**
     * Lets the list fill the fields one by one after creation.
     */
    public BankAccount() {
    }

    protected BankAccount(Parcel in) {
        accountNumber = in.readString();
        bankName = in.readString();
        accountHolderName = in.readString();
        aepsBalance = in.readString();
        beneficiaryId = in.readString();
        status = in.readString();
        ifsc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountNumber);
        dest.writeString(bankName);
        dest.writeString(accountHolderName);
        dest.writeString(aepsBalance);
        dest.writeString(beneficiaryId);
        dest.writeString(status);
        dest.writeString(ifsc);
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no special contents flag.
        return 0;
    }

    /**
     * Android finds the Parcelable factory by this exact field name; createFromParcel uses the
     * protected constructor.
     */
    public static final Creator<BankAccount> CREATOR = new Creator<BankAccount>() {
        @Override
        public BankAccount createFromParcel(Parcel in) {
            return new BankAccount(in);
        }

        @Override
        public BankAccount[] newArray(int size) {
            return new BankAccount[size];
        }
    };
}
