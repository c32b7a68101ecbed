// Stand-in for the Dalnotra VOD SDK's account holder (not here): the SDK's own account and user ids.
package cn.evvidor.dalnotra.sdk.net;

public class AccountInfo {
    private static final AccountInfo INSTANCE = new AccountInfo();

    private String accountId;
    private String userId;

    public static AccountInfo getInstance() {
        return INSTANCE;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getUserId() {
        return userId;
    }
}
