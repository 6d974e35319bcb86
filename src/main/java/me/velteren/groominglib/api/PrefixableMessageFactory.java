/*
 * Prepends one fixed bracketed prefix to the text of each log4j message it builds. Plain and
 * object messages become a SimpleMessage of prefix plus text, and parameterized ones keep their
 * arguments.
 */
package me.velteren.groominglib.api;

import org.apache.logging.log4j.message.Message;
import org.apache.logging.log4j.message.MessageFactory;
import org.apache.logging.log4j.message.ParameterizedMessage;
import org.apache.logging.log4j.message.SimpleMessage;

/**
 * Makes every message of a logger start with a prefix in brackets, e.g. {@code [GroomingLib/Interchange] }.
 */
public class PrefixableMessageFactory implements MessageFactory {

    private final String prefix;

    public PrefixableMessageFactory(String prefix) {
        this.prefix = String.format("[%s] ", prefix);
    }

    @Override
    public Message newMessage(Object message) {
        return new SimpleMessage(this.prefix + message);
    }

    @Override
    public Message newMessage(String message) {
        // The cast selects the Object overload; without it this call would resolve to itself.
        return this.newMessage((Object) message);
    }

    @Override
    public Message newMessage(String message, Object... params) {
        return new ParameterizedMessage(this.prefix + message, params);
    }
}
