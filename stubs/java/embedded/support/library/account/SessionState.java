package embedded.support.library.account;

/**
 * Stand-in for the account sign-in service, which is not rebuilt here: it signs in any name and
 * password and keeps who is signed in.
 */
public final class SessionState {
    private static String userName;

    private SessionState() {
    }

    public static boolean isSignedIn() {
        return userName != null;
    }

    public static String getUserName() {
        return userName;
    }

    public static void signIn(String name, String password) {
        userName = name;
    }
}
