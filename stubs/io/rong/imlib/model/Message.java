/** Stand-in for RongCloud IMLib's Message: one message of a conversation (target, type, content, sender, time). */
package io.rong.imlib.model;

public class Message {
    private int messageId;
    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private String senderUserId;
    private long sentTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    /** A copy of this message as it appears in another user's conversation with the given target. */
    public Message copyFor(String targetId) {
        // IMLib's Message has no such method; the copy shares this message's content object and
        // keeps its id, sender and sent time, changing only the target.
        Message copy = obtain(targetId, conversationType, content);
        copy.messageId = messageId;
        copy.senderUserId = senderUserId;
        copy.sentTime = sentTime;
        return copy;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
