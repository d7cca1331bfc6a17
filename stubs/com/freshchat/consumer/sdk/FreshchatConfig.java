// Stand-in for the Freshchat SDK's FreshchatConfig (a support-chat service, not rebuilt): the app's
// chat id and key and its attachment settings.
package com.freshchat.consumer.sdk;

public class FreshchatConfig {
    final String appId, appKey;
    boolean cameraCaptureEnabled, gallerySelectionEnabled, teamMemberInfoVisible;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public FreshchatConfig setCameraCaptureEnabled(boolean enabled) {
        cameraCaptureEnabled = enabled;
        return this;
    }

    public FreshchatConfig setGallerySelectionEnabled(boolean enabled) {
        gallerySelectionEnabled = enabled;
        return this;
    }

    public FreshchatConfig setTeamMemberInfoVisible(boolean visible) {
        teamMemberInfoVisible = visible;
        return this;
    }
}
