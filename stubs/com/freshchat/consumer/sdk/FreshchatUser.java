// Stand-in for the Freshchat SDK's FreshchatUser (a support-chat service, not rebuilt): the profile
// that the chat would show to the support team.
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    String firstName, email, externalId, phoneCountryCode, phone;

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }

    public FreshchatUser setExternalId(String externalId) {
        this.externalId = externalId;
        return this;
    }

    public FreshchatUser setPhone(String countryCode, String phone) {
        this.phoneCountryCode = countryCode;
        this.phone = phone;
        return this;
    }
}
