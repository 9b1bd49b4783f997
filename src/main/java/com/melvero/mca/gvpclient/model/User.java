/*
 * Maps a user's profile JSON, including a list of per-PIN statuses. isEnabled and isFirstUse look
 * up one PinType in that list.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PinType;

import java.util.List;

public class User {

    @Key("Email")
    public String email;

    @Key("ID")
    public int id;

    @Key("FirstName")
    public String firstName;

    @Key("LastName")
    public String lastName;

    @Key("MinimumAgeRating")
    public int minimumAgeRating;

    @Key("PinStatus")
    public List<PinStatus> pinStatus;

    @Key("EWallet")
    public int eWallet;

    /**
     * Returns the enabled flag of the first PinStatus whose type code equals type.value(). A null
     * type, a null list or no matching entry gives false, so a missing PIN entry reads as
     * disabled.
     */
    public boolean isEnabled(PinType type) {
        if (type != null && pinStatus != null) {
            for (PinStatus status : pinStatus) {
                if (status.type == type.value()) {
                    return status.isEnabled;
                }
            }
        }

        return false;
    }

    /**
     * Uses the same lookup as isEnabled but returns firstUse; it is also false when nothing
     * matches.
     */
    public boolean isFirstUse(PinType type) {
        if (type != null && pinStatus != null) {
            for (PinStatus status : pinStatus) {
                if (status.type == type.value()) {
                    return status.firstUse;
                }
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "User [Email=" + email + ", ID=" + id + ", FirstName=" + firstName + ", LastName=" + lastName + ", MinimumAgeRating=" + minimumAgeRating + ", PinStatus=" + pinStatus + "]";
    }
}
