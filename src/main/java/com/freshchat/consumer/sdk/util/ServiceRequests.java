/*
 * Gives the SDK one-line entry points that turn a request for server work into an event object
 * handed to EventDispatcher. This covers fetching conversations, channels, FAQs and config,
 * sending messages and user updates, and sending status events. Most methods do nothing when the
 * context is null, fill in defaults for a null priority or mode, and use dispatchWithCallback only
 * when a ServiceCallback is supplied. User-level changes such as the app version and locale are
 * wrapped in a partial User and sent through sendUserUpdate, so they share its single dispatch
 * path.
 */
package com.freshchat.consumer.sdk.util;

import android.content.Context;

import com.freshchat.consumer.sdk.beans.MarketingMessageStatus;
import com.freshchat.consumer.sdk.beans.Message;
import com.freshchat.consumer.sdk.beans.User;
import com.freshchat.consumer.sdk.common.ErrorMessages;
import com.freshchat.consumer.sdk.common.UserStore;
import com.freshchat.consumer.sdk.service.ServiceCallback;
import com.freshchat.consumer.sdk.service.dispatch.EventDispatcher;
import com.freshchat.consumer.sdk.service.events.ChannelsFetchEvent;
import com.freshchat.consumer.sdk.service.events.ConfigFetchEvent;
import com.freshchat.consumer.sdk.service.events.ConversationsFetchEvent;
import com.freshchat.consumer.sdk.service.events.CustomEvent;
import com.freshchat.consumer.sdk.service.events.EventWithMode;
import com.freshchat.consumer.sdk.service.events.FaqFetchEvent;
import com.freshchat.consumer.sdk.service.events.MarketingStatusEvent;
import com.freshchat.consumer.sdk.service.events.MessageFetchEvent;
import com.freshchat.consumer.sdk.service.events.MessagesRangeEvent;
import com.freshchat.consumer.sdk.service.events.MessagesSyncEvent;
import com.freshchat.consumer.sdk.service.events.PropertyUpdateEvent;
import com.freshchat.consumer.sdk.service.events.SendMessageEvent;
import com.freshchat.consumer.sdk.service.events.SolutionsFetchEvent;
import com.freshchat.consumer.sdk.service.events.SyncResetEvent;
import com.freshchat.consumer.sdk.service.events.UserFetchEvent;
import com.freshchat.consumer.sdk.service.events.UserUpdateEvent;

import java.util.HashMap;
import java.util.Map;

public class ServiceRequests {

    public static void fetchConversations(Context context) {
        if (context != null) {
            EventDispatcher.dispatch(context, new ConversationsFetchEvent());
        }
    }

    public static void fetchChannels(Context context) {
        if (context != null) {
            EventDispatcher.dispatch(context, new ChannelsFetchEvent());
        }
    }

    public static void fetchFaqs(Context context) {
        if (context != null) {
            EventDispatcher.dispatch(context, new FaqFetchEvent());
        }
    }

    public static void fetchUserProfile(Context context) {
        if (context != null) {
            EventDispatcher.dispatch(context, new UserFetchEvent());
        }
    }

    /**
     * Only registered users get an app version update; otherwise an info line is logged and
     * nothing is sent. The meta map carries both the version name and the version code as a
     * decimal string, e.g. code 42 becomes "42".
     */
    public static void sendAppVersion(Context context) {
        if (context != null) {
            UserStore userPreferences = UserStore.getInstance(context);
            if (!userPreferences.isRegistered()) {
                String logMessage = ErrorMessages.USER_NOT_REGISTERED_APP_VERSION_NOT_SENT.toString();
                Logger.logInfo("FRESHCHAT", logMessage);
                return;
            }
            String appVersion = AppInfo.getAppVersion(context);
            int appVersionCode = AppInfo.getAppVersionCode(context);
            Map<String, String> metaData = new HashMap<>();
            metaData.put("app_version", appVersion);
            metaData.put("app_version_code", String.valueOf(appVersionCode));

            sendUserUpdate(context, new User()
                .setMeta(metaData)
            );
        }
    }

    /**
     * Sends a User built with only the locale set, through the same path as other user updates.
     */
    public static void sendLocale(final Context context) {
        if (context != null) {
            String currentLocale = LocaleHelper.getCurrentLocale();
            sendUserUpdate(context, new User()
                .setLocale(currentLocale)
            );
        }
    }

    public static void placeholder(Context context) {
        // Intentionally does nothing.
    }

    public static void fetchSolutions(Context context) {
        if (context != null) {
            EventDispatcher.dispatch(context, new SolutionsFetchEvent());
        }
    }

    public static void fetchConfig(Context context) {
        if (context != null) {
            EventDispatcher.dispatch(context, new ConfigFetchEvent());
        }
    }

    /**
     * Delegates to fetchAllConversations with no callback, so a full reset sync is sent with plain
     * dispatch.
     */
    public static void syncMessages(Context context) {
        fetchAllConversations(context, (ServiceCallback) null);
    }

    /**
     * Despite its name, this dispatches a MessagesSyncEvent; fetchConfig is the method that sends
     * ConfigFetchEvent.
     */
    public static void fetchRemoteConfig(Context context) {
        if (context != null) {
            EventDispatcher.dispatch(context, new MessagesSyncEvent());
        }
    }

    /**
     * Convenience overload with no callback, which leads to the plain dispatch branch below.
     */
    public static void fetchPage(Context context, int page, MessageFetchEvent.FetchPriority priority) {
        fetchPage(context, page, priority, null);
    }

    public static void fetchPage(Context context, int page, MessageFetchEvent.FetchPriority priority, ServiceCallback c) {
        if (context != null) {
            // A null priority falls back to NORMAL, so the event always carries a priority.
            if (priority == null) {
                priority = MessageFetchEvent.FetchPriority.NORMAL;
            }

            MessageFetchEvent event = new MessageFetchEvent();
            event.setPage(page);
            event.setPriority(priority);
            // The callback decides the route: without one the event is simply dispatched, and with
            // one it is handed to dispatchWithCallback along with the event.
            if (c == null) {
                EventDispatcher.dispatch(context, event);
            } else {
                EventDispatcher.dispatchWithCallback(context, event, c);
            }
        }
    }

    /**
     * Both the context and the status must be non-null; otherwise the call is dropped silently.
     */
    public static void sendMarketingStatus(Context context, MarketingMessageStatus status) {
        if (context != null && status != null) {
            MarketingStatusEvent event = new MarketingStatusEvent();
            event.setStatus(status);
            EventDispatcher.dispatch(context, event);
        }
    }

    public static void sendMessage(Context context, Message message) {
        sendMessage(context, message, null);
    }

    public static void sendMessage(Context context, Message message, ServiceCallback c) {
        if (context != null) {
            // Only the context is checked; the message is set on the event as passed, including
            // null.
            SendMessageEvent event = new SendMessageEvent().setMessage(message);
            if (c == null) {
                EventDispatcher.dispatch(context, event);
            } else {
                EventDispatcher.dispatchWithCallback(context, event, c);
            }
        }
    }

    /**
     * Builds a SyncResetEvent with reset set to true. Unlike the fetch methods above, it passes
     * the context to the dispatcher without a null check.
     */
    public static void fetchAllConversations(Context context, ServiceCallback c) {
        SyncResetEvent event = new SyncResetEvent();
        event.setReset(true);
        if (c == null) {
            EventDispatcher.dispatch(context, event);
        } else {
            EventDispatcher.dispatchWithCallback(context, event, c);
        }
    }

    public static void sendCustomEvent(Context context, CustomEvent.CustomEventMode mode) {
        sendCustomEvent(context, mode, null);
    }

    public static void sendCustomEvent(Context context, CustomEvent.CustomEventMode mode, ServiceCallback c) {
        if (context != null) {
            // A null mode defaults to LAID_BACK; the two-argument overload always reaches here
            // with a null callback.
            if (mode == null) {
                mode = CustomEvent.CustomEventMode.LAID_BACK;
            }

            CustomEvent event = new CustomEvent();
            event.setMode(mode);
            if (c == null) {
                EventDispatcher.dispatch(context, event);
            } else {
                EventDispatcher.dispatchWithCallback(context, event, c);
            }
        }
    }

    /**
     * Same mode defaulting as sendCustomEvent, but there is no callback variant, so it always uses
     * plain dispatch.
     */
    public static void sendEventWithMode(Context context, EventWithMode.EventMode mode) {
        if (context != null) {
            if (mode == null) {
                mode = EventWithMode.EventMode.LAID_BACK;
            }

            EventWithMode event = new EventWithMode();
            event.setMode(mode);
            EventDispatcher.dispatch(context, event);
        }
    }

    /**
     * The call is dropped silently when the value is null, as well as when the context is null.
     */
    public static void sendPropertyUpdate(Context context, PropertyUpdateEvent.PropertyValue value) {
        if (context != null && value != null) {
            PropertyUpdateEvent event = new PropertyUpdateEvent();
            event.setValue(value);
            EventDispatcher.dispatch(context, event);
        }
    }

    /**
     * The width and height go straight into the event constructor; no range checks are made here.
     */
    public static void fetchMessagesRange(Context context, long width, long height) {
        if (context != null) {
            EventDispatcher.dispatch(context, new MessagesRangeEvent(width, height));
        }
    }

    /**
     * Common path for the app version and locale updates above; the user object is not checked for
     * null before it is set on the event.
     */
    public static void sendUserUpdate(Context context, User user) {
        if (context != null) {
            UserUpdateEvent event = new UserUpdateEvent();
            event.setUser(user);
            EventDispatcher.dispatch(context, event);
        }
    }
}
