package com.ai.bss.terminal.message.spec.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "terminal_message_spec")
public class TerminalMessageSpec {

    /**
     * Assigned, not generated: specId must be set before saving.
     */
    @Id
    private Long specId;

    private String specName;
    /** The parent spec (the event type); null on a top spec. */
    private Long upSpecId;
    private String messageTopic;
}
