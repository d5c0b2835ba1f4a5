// Stand-in for Play services' HintRequest (its internal constructor; parcelled into the picker intent); not served.
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class HintRequest implements SafeParcelable {
    public final int version;
    public final CredentialPickerConfig config;
    public final boolean emailAddressIdentifierSupported;
    public final boolean phoneNumberIdentifierSupported;
    public final String[] accountTypes;
    public final boolean idTokenRequested;
    public final String serverClientId;
    public final String idTokenNonce;

    public HintRequest(int version, CredentialPickerConfig config, boolean emailAddressIdentifierSupported,
                       boolean phoneNumberIdentifierSupported, String[] accountTypes, boolean idTokenRequested,
                       String serverClientId, String idTokenNonce) {
        this.version = version;
        this.config = config;
        this.emailAddressIdentifierSupported = emailAddressIdentifierSupported;
        this.phoneNumberIdentifierSupported = phoneNumberIdentifierSupported;
        this.accountTypes = accountTypes;
        this.idTokenRequested = idTokenRequested;
        this.serverClientId = serverClientId;
        this.idTokenNonce = idTokenNonce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Written for the picker only; nothing here reads it back.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes bare values in a fixed order, not the real class's safe-parcel layout with field
        // ids and a header, so only code expecting this order can read it back.
        out.writeInt(version);
        out.writeInt(config.version);
        out.writeBooleanArray(new boolean[] {config.showAddAccountButton, config.showCancelButton,
                config.forNewAccount, emailAddressIdentifierSupported, phoneNumberIdentifierSupported,
                idTokenRequested});
        out.writeInt(config.promptInternalId);
        out.writeStringArray(accountTypes);
        out.writeString(serverClientId);
        out.writeString(idTokenNonce);
    }
}
