// Stand-in for Play services' CredentialPickerConfig (its internal constructor); not served by any registry here.
package com.google.android.gms.auth.api.credentials;

/**
 * Not Parcelable here, unlike the real class; HintRequest writes its fields inline.
 */
public class CredentialPickerConfig {
    public final int version;
    public final boolean showAddAccountButton;
    public final boolean showCancelButton;
    public final boolean forNewAccount;
    public final int promptInternalId;

    public CredentialPickerConfig(int version, boolean showAddAccountButton, boolean showCancelButton,
                                  boolean forNewAccount, int promptInternalId) {
        this.version = version;
        this.showAddAccountButton = showAddAccountButton;
        this.showCancelButton = showCancelButton;
        this.forNewAccount = forNewAccount;
        this.promptInternalId = promptInternalId;
    }
}
