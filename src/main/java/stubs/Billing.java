package stubs;

/**
 * Stand-in for the app store's billing service, which can't be had here. It answers "not
 * purchased": there is no store to buy from, and only a test's own call sets it otherwise.
 */
public final class Billing {
    private static boolean purchased;

    public static boolean isPurchased() {
        return purchased;
    }

    /** Asks the store to buy the premium unlock; this stand-in has no store, so nothing is bought. */
    public static boolean purchase() {
        return purchased;
    }

    /** Only tests call this. */
    public static void setPurchased(final boolean value) {
        purchased = value;
    }
}
