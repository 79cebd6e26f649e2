/*
 * Holds the parsed getUserAccount reply: the base response fields, plus one account summary and a
 * list of per-month entries. Gson fills the private fields by matching JSON keys to field names,
 * so renaming a field changes which key it reads. Keys absent from the reply leave objects null
 * and numbers at zero.
 */
package com.ralvevex.classroom.network.response;

import com.ralvevex.classroom.BaseResponseBean;

import java.util.List;

public class UserAccountResponseBody extends BaseResponseBean {

    /**
     * Null when the reply has no userAccount key.
     */
    private UserAccountBean userAccount;
    /**
     * Null rather than empty when the key is missing, so callers must check it before iterating.
     */
    private List<AccountInListBean> accountInList;

    public UserAccountBean getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccountBean userAccount) {
        this.userAccount = userAccount;
    }

    public List<AccountInListBean> getAccountInList() {
        return accountInList;
    }

    public void setAccountInList(List<AccountInListBean> accountInList) {
        this.accountInList = accountInList;
    }

    @Override
    public String toString() {
        // Appends the base class's toString after the closing brace.
        return "UserAccountResponseBody{"
                + "userAccount=" + userAccount
                + ", accountInList=" + accountInList
                + "} " + super.toString();
    }

    /**
     * One month's total, with month, year and countmoney all kept as strings exactly as received.
     */
    public static class AccountInListBean {
        private String month;
        private String countmoney;
        private String year;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getCountmoney() {
            return countmoney;
        }

        public void setCountmoney(String countmoney) {
            this.countmoney = countmoney;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        @Override
        public String toString() {
            // Returns Object's default class-and-hash text, so the parent's toString shows each
            // list entry that way instead of its month and amount.
            return super.toString();
        }
    }

    /**
     * Keeps account totals as floats, which hold about seven significant digits, so a value such
     * as 16777217 is stored as 16777216.
     */
    public static class UserAccountBean {
        private String accountPassport;
        private float accountInCount;
        private float accountOutCount;
        private float accountCount;
        private int id;
        private int userId;

        public float getAccountCount() {
            return accountCount;
        }

        public void setAccountCount(float accountCount) {
            this.accountCount = accountCount;
        }

        public float getAccountInCount() {
            return accountInCount;
        }

        public void setAccountInCount(float accountInCount) {
            this.accountInCount = accountInCount;
        }

        public float getAccountOutCount() {
            return accountOutCount;
        }

        public void setAccountOutCount(float accountOutCount) {
            this.accountOutCount = accountOutCount;
        }

        public String getAccountPassport() {
            return accountPassport;
        }

        public void setAccountPassport(String accountPassport) {
            this.accountPassport = accountPassport;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            // Lists accountCount first even though it is declared after the in and out counts;
            // this order has no effect on parsing.
            return "UserAccountBean{" +
                    "accountCount=" + accountCount +
                    ", accountInCount=" + accountInCount +
                    ", accountOutCount=" + accountOutCount +
                    ", accountPassport='" + accountPassport + '\'' +
                    ", id=" + id +
                    ", userId=" + userId +
                    '}';
        }
    }
}
