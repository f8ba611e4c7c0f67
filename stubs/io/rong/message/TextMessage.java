/** Stand-in for RongCloud's TextMessage: plain text, as typed in the kit's conversation screen. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private String content;

    public static TextMessage obtain(String content) {
        TextMessage message = new TextMessage();
        message.content = content;
        return message;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toDisplayText() {
        return content;
    }
}
