/*
 * Checks that the string, object and parameterized forms all get the prefix.
 */
package me.velteren.groominglib.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.apache.logging.log4j.message.Message;
import org.junit.jupiter.api.Test;

class PrefixableMessageFactoryTest {

    @Test
    void everyMessageFormStartsWithThePrefix() {
        PrefixableMessageFactory factory = new PrefixableMessageFactory("Mod/Part");
        assertEquals("[Mod/Part] plain", factory.newMessage("plain").getFormattedMessage());
        assertEquals("[Mod/Part] 42", factory.newMessage((Object) 42).getFormattedMessage());

        IllegalStateException cause = new IllegalStateException();
        // The throwable after the two placeholders is not formatted into the text but kept as the
        // message's throwable, and the prefix comes before the pattern's own brackets.
        Message message = factory.newMessage("[{}] groomed '{}'", "1.20.4", "a.B", cause);
        assertEquals("[Mod/Part] [1.20.4] groomed 'a.B'", message.getFormattedMessage());
        assertSame(cause, message.getThrowable());
    }
}
