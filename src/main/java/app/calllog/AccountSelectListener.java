/*
 * Callback that receives the name of the account the user picked.
 */
package app.calllog;

public interface AccountSelectListener {
    void onAccountSelected(String accountName);
}
