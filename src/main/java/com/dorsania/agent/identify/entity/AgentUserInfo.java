/*
 * Holds an agent account's details in the nested Data: account, real-name status, account type and
 * current bank name, all read through getters.
 */
package com.dorsania.agent.identify.entity;

public class AgentUserInfo {

    public static class Data {

        /**
         * No constructor or setter here sets these private fields.
         */
        private String Account;
        private String RealNameAuth;
        private int AccountType;
        private String CurrentBankName;

        public int getAccountType() {
            return AccountType;
        }

        public String getRealNameAuth() {
            return RealNameAuth;
        }

        public String getAccount() {
            return Account;
        }

        public String getCurrentBankName() {
            return CurrentBankName;
        }
    }
}
