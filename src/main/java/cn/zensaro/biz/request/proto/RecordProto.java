/*
 * Holds one message record: msgId, fromUid and ctime as longs, and two byte payloads. There are no
 * setters, so the longs read 0 and both ByteStrings stay EMPTY.
 */
package cn.zensaro.biz.request.proto;

import com.google.protobuf.ByteString;

/**
 * The chat server's message records (protobuf): only the fields the kit reads, at their defaults.
 */
public final class RecordProto {

    private RecordProto() {
    }

    /**
     * msgContent and messageBody are separate payloads. Both start as ByteString.EMPTY, so
     * isEmpty() on a fresh record is true for each and neither getter returns null.
     */
    public static final class MessageRecord {
        private long msgId;
        private long fromUid;
        private long ctime;
        private ByteString msgContent = ByteString.EMPTY;
        private ByteString messageBody = ByteString.EMPTY;

        public long getMsgId() {
            return msgId;
        }

        public long getFromUid() {
            return fromUid;
        }

        public long getCtime() {
            return ctime;
        }

        public ByteString getMsgContent() {
            return msgContent;
        }

        public ByteString getMessageBody() {
            return messageBody;
        }
    }
}
