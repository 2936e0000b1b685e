/*
 * Groups the parts of a group event into nested classes: Event holds ids and times plus a Header,
 * Body, Content and Option, and Content holds a Notification. Every nested object is created when
 * its parent is, and every ByteString starts as ByteString.EMPTY. A chain such as
 * getContent().getNotification().getTitle() therefore never meets null. There are no setters, so
 * longs read 0, ints 0 and booleans false.
 */
package cn.zensaro.biz.request.proto;

import com.google.protobuf.ByteString;

/**
 * The chat server's group event messages (protobuf): only the fields the kit reads, at their
 * default values; the wire format is the server's protocol, which is not in the tree.
 */
public final class GroupEvent {

    /**
     * Private, so GroupEvent is never instantiated and serves only as a namespace for the nested
     * types.
     */
    private GroupEvent() {
    }

    /**
     * Top of the event tree: msgId, fromUid and ctime, with its four child parts already built.
     */
    public static final class Event {
        private long msgId;
        private long fromUid;
        private long ctime;
        /**
         * Built eagerly, so getHeader() returns an object even when no header values were ever
         * set.
         */
        private Header header = new Header();
        private Body body = new Body();
        private Content content = new Content();
        private Option option = new Option();

        public long getMsgId() {
            return msgId;
        }

        public long getFromUid() {
            return fromUid;
        }

        public long getCtime() {
            return ctime;
        }

        public Header getHeader() {
            return header;
        }

        public Body getBody() {
            return body;
        }

        public Content getContent() {
            return content;
        }

        public Option getOption() {
            return option;
        }
    }

    /**
     * eventId, eventType and timestamp, all 0 until set, since nothing here assigns them.
     */
    public static final class Header {
        private long eventId;
        private int eventType;
        private long timestamp;

        public long getEventId() {
            return eventId;
        }

        public int getEventType() {
            return eventType;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    /**
     * Holds only the raw content bytes of the event, EMPTY by default.
     */
    public static final class Body {
        private ByteString contentBytes = ByteString.EMPTY;

        /**
         * Returns the same ByteString each time. ByteString is immutable, so callers cannot change
         * the body through it.
         */
        public ByteString getContentBytes() {
            return contentBytes;
        }
    }

    /**
     * messageJson holds the message as JSON bytes, and notification the display text for an alert.
     */
    public static final class Content {
        /**
         * Empty by default, so a reader that turns it into a string gets an empty string, not
         * null.
         */
        private ByteString messageJson = ByteString.EMPTY;
        private Notification notification = new Notification();

        public ByteString getMessageJson() {
            return messageJson;
        }

        public Notification getNotification() {
            return notification;
        }
    }

    /**
     * customEnabled is false by default. title, text and atPrefix start EMPTY, so all three
     * strings read as empty.
     */
    public static final class Notification {
        private boolean customEnabled;
        private ByteString title = ByteString.EMPTY;
        private ByteString text = ByteString.EMPTY;
        private ByteString atPrefix = ByteString.EMPTY;

        public boolean getCustomEnabled() {
            return customEnabled;
        }

        public ByteString getTitle() {
            return title;
        }

        public ByteString getText() {
            return text;
        }

        public ByteString getAtPrefix() {
            return atPrefix;
        }
    }

    /**
     * noNotification is false unless set, so by default nothing asks for the alert to be
     * suppressed.
     */
    public static final class Option {
        private boolean noNotification;

        public boolean getNoNotification() {
            return noNotification;
        }
    }
}
