package app.login;

/** What the sign-in presenter tells its screen about a token refresh. */
public interface LoginView {
    void onRefreshSuccess();

    /** The refresh token is no longer valid: the account was signed out. */
    void onTokenExpired();

    void onRefreshFailed(int code, String message);
}
