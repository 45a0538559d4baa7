/*
 * Looks up a message spec by topic or by id, giving null when none matches.
 */
package com.ai.bss.terminal.message.spec.service;

import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;

public interface TerminalMessageSpecService {

    TerminalMessageSpec findByMessageTopic(String messageTopic);

    TerminalMessageSpec findTerminalMessageSpecById(Long specId);
}
