/*
 * Stores and reads the app's Android accounts through AccountManager. Sign-in adds or updates an
 * account and leaves it as the only one flagged default. The other helpers find that default
 * account by scanning for the flag, then read or write its profile and dictionary-version JSON.
 * Every lookup goes through getAccounts, so without the GET_ACCOUNTS permission each helper
 * behaves as if no account exists. Reads turn a missing or empty stored string into a freshly
 * constructed object rather than null.
 */
package com.ralvevex.classroom.account.util;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvevex.classroom.account.AccountContract;
import com.ralvevex.classroom.account.UserInfo;
import com.ralvevex.classroom.network.response.DictVersionResponseBody;

/**
 * Keeps the signed-in user, the profile JSON and the dictionary version as account user data under
 * the type "com.ralvevex.classroom". At most one account is meant to have isDefault set to "1".
 */
public class AccountUtils {

    /**
     * Returns the accounts of the app's type, or a new empty array when the runtime GET_ACCOUNTS
     * check fails, so callers can loop over the result without a null check.
     */
    public static Account[] getAccounts(Context context) {
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.GET_ACCOUNTS)
                == PackageManager.PERMISSION_GRANTED) {
            AccountManager accountManager = AccountManager.get(context);
            return accountManager.getAccountsByType(AccountContract.ACCOUNT_TYPE);
        }
        return new Account[0];
    }

    /**
     * Writes the profile JSON straight to the given account without consulting the default flag,
     * storing the string exactly as passed.
     */
    public static void updateUserInfo(Context context, Account account, String json) {
        AccountManager accountManager = AccountManager.get(context);
        accountManager.setUserData(account, AccountContract.KEY_USER_INFO, json);
    }

    /**
     * Writes only when some account carries the default flag; otherwise it returns false and
     * stores nothing. The body must be non-null because toJson is called on it.
     */
    public static boolean updateDictVersion(Context context, DictVersionResponseBody dictVersionResponseBody) {
        Account account = getDefaultAccount(context);
        boolean result = false;
        if (account != null) {
            String json = dictVersionResponseBody.toJson();
            AccountManager accountManager = AccountManager.get(context);
            accountManager.setUserData(account, AccountContract.KEY_DICT_VERSION, json);
            result = true;
        }
        return result;
    }

    /**
     * Same pattern as updateDictVersion but for the profile key: it returns false when no default
     * account exists.
     */
    public static boolean updateUserInfo(Context context, UserInfo userInfo) {
        Account account = getDefaultAccount(context);
        boolean result = false;
        if (account != null) {
            AccountManager accountManager = AccountManager.get(context);
            accountManager.setUserData(account, AccountContract.KEY_USER_INFO, userInfo.toJson());
            result = true;
        }
        return result;
    }

    /**
     * One pass over the accounts refreshes the password, profile and default flag on the account
     * whose name matches, and clears the flag on every other flagged account, so the default ends
     * up unique. Example: with a (default) and b, addAccount for b leaves a at "0" and b at "1".
     * Only when no name matched is a new account created; the result then comes from
     * addAccountExplicitly, and otherwise it is true.
     */
    public static boolean addAccount(Context context, String name, String password, String json) {
        boolean result = true;
        AccountManager accountManager;
        boolean hasAccount = false;

        Account[] accounts = getAccounts(context);
        for (int i = 0; i < accounts.length; i++) {
            Account account = accounts[i];
            if (TextUtils.equals(account.name, name)) {
                hasAccount = true;
                accountManager = AccountManager.get(context);
                accountManager.setPassword(account, password);
                accountManager = AccountManager.get(context);
                accountManager.setUserData(account, AccountContract.KEY_USER_INFO, json);
                accountManager = AccountManager.get(context);
                accountManager.setUserData(account, AccountContract.KEY_IS_DEFAULT, "1");
            } else {
                // Only accounts already at "1" are rewritten, so unflagged accounts receive no
                // write.
                String isDefault = AccountManager.get(context).getUserData(account, AccountContract.KEY_IS_DEFAULT);
                if ("1".equals(isDefault)) {
                    accountManager = AccountManager.get(context);
                    accountManager.setUserData(account, AccountContract.KEY_IS_DEFAULT, "0");
                }
            }
        }

        // With GET_ACCOUNTS denied the loop saw nothing, so this branch is reached for any name
        // and addAccountExplicitly decides the result.
        if (!hasAccount) {
            Account account = new Account(name, AccountContract.ACCOUNT_TYPE);
            Bundle userData = new Bundle();
            userData.putString(AccountContract.KEY_IS_DEFAULT, "1");
            userData.putString(AccountContract.KEY_USER_INFO, json);
            accountManager = AccountManager.get(context);
            result = accountManager.addAccountExplicitly(account, password, userData);
        }
        return result;
    }

    /**
     * The break stops at the first match; without it, a later unflagged account would reset
     * hasDefault to false.
     */
    public static boolean hasDefaultAccount(Context context) {
        Account[] accounts = getAccounts(context);
        boolean hasDefault = false;
        for (Account account : accounts) {
            String isDefault = AccountManager.get(context).getUserData(account, AccountContract.KEY_IS_DEFAULT);
            hasDefault = "1".equals(isDefault);
            if (hasDefault) {
                break;
            }
        }
        return hasDefault;
    }

    public static String getAccountPassword(Context context, Account account) {
        return AccountManager.get(context).getPassword(account);
    }

    /**
     * Returns the first account whose flag is "1", or null when none is flagged or the permission
     * is missing. The update and read helpers rely on this null to skip writes or fall back to
     * empty objects.
     */
    public static Account getDefaultAccount(Context context) {
        Account result = null;
        Account[] accounts = getAccounts(context);
        for (Account account : accounts) {
            String isDefault = AccountManager.get(context).getUserData(account, AccountContract.KEY_IS_DEFAULT);
            boolean hasDefault = "1".equals(isDefault);
            if (hasDefault) {
                result = account;
                break;
            }
        }
        return result;
    }


    /**
     * Counts accounts regardless of the default flag, so this can be true while getDefaultAccount
     * returns null, for example after removeDefaultAccount.
     */
    public static boolean hasAccount(Context context) {
        Account[] accounts = getAccounts(context);
        return accounts.length > 0;
    }

    /**
     * A null default account passes through to getUserInfo, which then returns a new UserInfo.
     */
    public static UserInfo getDefaultAccountUserInfo(Context context) {
        Account account = getDefaultAccount(context);
        return getUserInfo(context, account);
    }


    public static DictVersionResponseBody getDefaultAccountDictVersion(Context context) {
        Account account = getDefaultAccount(context);
        return getDictVersion(context, account);
    }

    /**
     * An absent or empty stored string yields a default-constructed body instead of null;
     * otherwise Gson maps the stored JSON back into the class.
     */
    public static DictVersionResponseBody getDictVersion(Context context, Account account) {
        DictVersionResponseBody dictVersionResponseBody;
        String json = getStringFromAccount(context, account, AccountContract.KEY_DICT_VERSION);
        if (TextUtils.isEmpty(json)) {
            dictVersionResponseBody = new DictVersionResponseBody();
        } else {
            Gson gson = new Gson();
            dictVersionResponseBody = gson.fromJson(json, DictVersionResponseBody.class);
        }
        return dictVersionResponseBody;
    }

    /**
     * Same fallback as getDictVersion, applied to the profile key.
     */
    public static UserInfo getUserInfo(Context context, Account account) {
        UserInfo userInfo;
        String json = getStringFromAccount(context, account, AccountContract.KEY_USER_INFO);
        if (TextUtils.isEmpty(json)) {
            userInfo = new UserInfo();
        } else {
            Gson gson = new Gson();
            userInfo = gson.fromJson(json, UserInfo.class);
        }
        return userInfo;
    }

    /**
     * A null account gives an empty string without querying. A key that was never set comes back
     * as null from getUserData, which both JSON readers treat as empty through TextUtils.isEmpty.
     */
    public static String getStringFromAccount(Context context, Account account, String key) {
        return account != null ? AccountManager.get(context).getUserData(account, key) : "";
    }

    /**
     * Clears the flag on every flagged account but keeps the accounts, passwords and user data.
     * Afterwards getDefaultAccount returns null while hasAccount may still be true.
     */
    public static void removeDefaultAccount(Context context) {
        Account[] accounts = getAccounts(context);
        for (Account account : accounts) {
            String isDefault = AccountManager.get(context).getUserData(account, AccountContract.KEY_IS_DEFAULT);
            boolean hasDefault = "1".equals(isDefault);
            if (hasDefault) {
                AccountManager.get(context).setUserData(account, AccountContract.KEY_IS_DEFAULT, "0");
            }
        }
    }
}
