/*
 * Holds withdrawal records: WithdrawData wraps a list of Rows, and each Rows carries one
 * application's identifiers, state, amount, account details and timestamps. Rows implements
 * Parcelable so a record can pass between Android components, with CREATOR rebuilding it through
 * the protected Parcel constructor. Only five fields have getters; the list adapter reads four of
 * them.
 */
package com.dorsania.agent.withdraw.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WithdrawData {

    /**
     * Nothing in this class assigns it, so getRows can return null.
     */
    private List<Rows> Rows;

    public List<WithdrawData.Rows> getRows() {
        return Rows;
    }

    public static class Rows implements Parcelable {

        private String ApplicationID;
        private int State;
        private double Amount;
        private String Reason;
        private String FinanceAuditTime;
        private String UserCode;
        private int ECoin;
        private String RealName;
        private int AccountType;
        private String Account;
        private String Payee;
        private String Applicant;
        private String ApplicationTime;
        private String CurrentBank;

        /**
         * Reads the fourteen fields in exactly the order writeToParcel writes them; changing one
         * side without the other shifts every later value.
         */
        protected Rows(Parcel in) {
            ApplicationID = in.readString();
            State = in.readInt();
            Amount = in.readDouble();
            Reason = in.readString();
            FinanceAuditTime = in.readString();
            UserCode = in.readString();
            ECoin = in.readInt();
            RealName = in.readString();
            AccountType = in.readInt();
            Account = in.readString();
            Payee = in.readString();
            Applicant = in.readString();
            ApplicationTime = in.readString();
            CurrentBank = in.readString();
        }

        /**
         * Required by Parcelable; newArray only allocates an empty array of the requested length.
         */
        public static final Creator<Rows> CREATOR = new Creator<Rows>() {
            @Override
            public Rows createFromParcel(Parcel in) {
                return new Rows(in);
            }

            @Override
            public Rows[] newArray(int size) {
                return new Rows[size];
            }
        };

        public String getApplicationID() {
            return ApplicationID;
        }


        /**
         * Status code; the adapter gives labels to 1 through 5.
         */
        public int getState() {
            return State;
        }


        public double getAmount() {
            return Amount;
        }

        /**
         * The adapter shows 2 as Alipay and 3 as bank card.
         */
        public int getAccountType() {
            return AccountType;
        }

        public String getApplicationTime() {
            return ApplicationTime;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ApplicationID);
            dest.writeInt(State);
            dest.writeDouble(Amount);
            dest.writeString(Reason);
            dest.writeString(FinanceAuditTime);
            dest.writeString(UserCode);
            dest.writeInt(ECoin);
            dest.writeString(RealName);
            dest.writeInt(AccountType);
            dest.writeString(Account);
            dest.writeString(Payee);
            dest.writeString(Applicant);
            dest.writeString(ApplicationTime);
            dest.writeString(CurrentBank);
        }
    }
}
