/*
 * Holds one beneficiary as public mutable fields and moves it between screens as a Parcel. The
 * Parcel constructor forwards to the main constructor. Java evaluates its arguments left to right,
 * so the reads happen in parameter order, which has to match the order writeToParcel writes.
 * Moving a parameter in the main constructor without changing writeToParcel would put values into
 * the wrong fields.
 */
package app.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One beneficiary (bank account) of a money-transfer sender. Parcelable, since the transfer screen
 * gets it in its arguments.
 */
public class Beneficiary implements Parcelable {
    public String beneficiaryId;
    public String name;
    public String bankName;
    public String accountNumber;
    public String ifscCode;
    /**
     * Read and written as an int, last in the Parcel; its values are not interpreted in this
     * class.
     */
    public int verifyStatus;

    public Beneficiary(String beneficiaryId, String name, String bankName, String accountNumber, String ifscCode,
                       int verifyStatus) {
        this.beneficiaryId = beneficiaryId;
        this.name = name;
        this.bankName = bankName;
        this.accountNumber = accountNumber;
        this.ifscCode = ifscCode;
        this.verifyStatus = verifyStatus;
    }

    protected Beneficiary(Parcel in) {
        // The five readString calls fill beneficiaryId through ifscCode in turn, and the final
        // readInt fills verifyStatus.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(beneficiaryId);
        dest.writeString(name);
        dest.writeString(bankName);
        dest.writeString(accountNumber);
        dest.writeString(ifscCode);
        // Written after the five Strings, so the readInt in the Parcel constructor must stay last
        // too.
        dest.writeInt(verifyStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Beneficiary> CREATOR = new Creator<Beneficiary>() {
        @Override
        public Beneficiary createFromParcel(Parcel in) {
            return new Beneficiary(in);
        }

        @Override
        public Beneficiary[] newArray(int size) {
            return new Beneficiary[size];
        }
    };
}
