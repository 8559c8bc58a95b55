package app.account;

/**
 * The account screen used when the newer account screen is turned off in the navigation settings;
 * it runs the same purchase flow.
 */
public class AccountLegacyFragment extends AccountFragment {
}
