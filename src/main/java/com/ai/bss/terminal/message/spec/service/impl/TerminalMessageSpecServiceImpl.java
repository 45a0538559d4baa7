/*
 * Spring service that passes spec lookups to the repository. It returns null at once for a null
 * key, and null for a key that matches no spec.
 */
package com.ai.bss.terminal.message.spec.service.impl;

import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.repository.TerminalMessageSpecRepository;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TerminalMessageSpecServiceImpl implements TerminalMessageSpecService {

    @Autowired
    TerminalMessageSpecRepository terminalMessageSpecRepository;

    @Override
    public TerminalMessageSpec findByMessageTopic(String messageTopic) {
        // A null topic is answered here without a query.
        return messageTopic == null ? null : terminalMessageSpecRepository.findByMessageTopic(messageTopic);
    }

    @Override
    public TerminalMessageSpec findTerminalMessageSpecById(Long specId) {
        // Spring Data's findById rejects a null id, so a null id returns null first. A missing row
        // maps to null through orElse.
        return specId == null ? null : terminalMessageSpecRepository.findById(specId).orElse(null);
    }
}
