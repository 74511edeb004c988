/*
 * The nested Data carries one withdrawal record's state, amount, bank and payee account, reason
 * and time strings; code reads it only through its getters.
 */
package com.dorsania.agent.withdraw.entity;

public class WithdrawDetailData {

    /**
     * Read-only details for one withdrawal. There are no setters, so the values come from whatever
     * fills the private fields.
     */
    public static class Data {

        /**
         * State and AccountType are plain ints; what each number means is left to the code that
         * fills and reads them.
         */
        private int State;
        /**
         * A double holds binary fractions, so for example 0.1 + 0.2 is not exactly 0.3.
         */
        private double Amount;
        private String Reason;
        /**
         * The time fields are Strings kept as given; nothing here parses them.
         */
        private String FinanceAuditTime;
        private int AccountType;
        private String BankName;
        private String Account;
        private String Payee;
        private String ApplicationTime;
        private String AuditTime;

        public String getBankName() {
            return BankName;
        }

        public int getState() {
            return State;
        }

        public double getAmount() {
            return Amount;
        }

        public String getReason() {
            return Reason;
        }

        public int getAccountType() {
            return AccountType;
        }


        public String getAccount() {
            return Account;
        }

        public String getPayee() {
            return Payee;
        }

        public String getApplicationTime() {
            return ApplicationTime;
        }

        public String getAuditTime() {
            return AuditTime;
        }

        public String getFinanceAuditTime() {
            return FinanceAuditTime;
        }
    }
}
