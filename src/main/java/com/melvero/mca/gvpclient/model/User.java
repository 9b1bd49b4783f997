package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;
import com.melvero.mca.gvpclient.model.type.PinType;

import java.util.List;

public class User {

    @s(a = "Email")
    public String email;

    @s(a = "ID")
    public int id;

    @s(a = "FirstName")
    public String firstName;

    @s(a = "LastName")
    public String lastName;

    @s(a = "MinimumAgeRating")
    public int minimumAgeRating;

    @s(a = "PinStatus")
    public List<PinStatus> pinStatus;

    @s(a = "EWallet")
    public int eWallet;

    /**
     * Uses the first PinStatus of that type. A null type, a missing list or no match returns
     * false.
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
     * Same lookup as isEnabled, but returns firstUse; false when nothing matches.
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
